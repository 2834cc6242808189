package com.quarinia.hunan.download;

/**
 * State of a queued download. The code is what DownloadingDb stores in its stateInte column, so a
 * freshly inserted row (0) reads back as START.
 */
public enum DownState {
    /**
     * The codes are stored in the database, so changing one changes how existing rows read back.
     */
    START(0),
    DOWN(1),
    PAUSE(2),
    STOP(3);

    private final int state;

    DownState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
