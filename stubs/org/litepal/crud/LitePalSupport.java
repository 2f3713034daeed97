// Stand-in for the LitePal ORM: the base class of persisted models (no member is called here).
package org.litepal.crud;

public class LitePalSupport {
}
