// Stand-in for the photo-collage library's layout type under its Kotlin name.
package com.xiaopo.flying.puzzle

typealias PuzzleLayout = d_2
