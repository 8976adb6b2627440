package com.zenvivel.strong.ui.guide;

/**
 * One step of the home tour: the title shown above the page and where the page's picture comes
 * from, either a drawable or the screen capture the tour was started with.
 */
public class GuideStep {

    public static final int SOURCE_IMAGE = 0;
    public static final int SOURCE_CAPTURE = 1;

    /**
     * How the page shows its picture: a drawable stretched over the page, or the capture decoded
     * at screen width.
     */
    public static final int MODE_IMAGE = 0;
    public static final int MODE_CAPTURE = 1;

    private int source;
    private int mode;
    private int imageRes;
    private String title;
    private boolean last;
    private String capturePath;

    public static GuideStep create(int source, int mode, int imageRes, String title, boolean last, String capturePath) {
        GuideStep step = new GuideStep();
        step.source = source;
        step.mode = mode;
        step.imageRes = imageRes;
        step.title = title;
        step.last = last;
        step.capturePath = capturePath;
        return step;
    }

    public int getSource() {
        return source;
    }

    public int getMode() {
        return mode;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The last step ends the tour with its start button.
     */
    public boolean isLast() {
        return last;
    }

    public String getCapturePath() {
        return capturePath;
    }
}
