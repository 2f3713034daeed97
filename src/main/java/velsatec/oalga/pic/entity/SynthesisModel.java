package velsatec.oalga.pic.entity;

/**
 * A colour pattern of the synthesis editor: a 4x5 colour matrix and its name.
 */
public class SynthesisModel {
    private final float[] pattern;
    private final String patternName;

    public SynthesisModel(String patternName, float[] pattern) {
        this.patternName = patternName;
        this.pattern = pattern;
    }

    public float[] getPattern() {
        return pattern;
    }

    public String getPatternName() {
        return patternName;
    }
}
