package com.welvelio.edu.noteshare.model;

import com.welvelio.edu.noteshare.record.PageElement;

/** A shape drawn on a page: its start and end points, the page it is on and its record. */
public class Stroke {
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private int pageIndex;
    private PageElement element;

    /**
     * Every argument is kept as passed and nothing is checked, so a null element or a negative
     * pageIndex is stored as is.
     */
    public Stroke(float startX, float startY, float endX, float endY, int pageIndex, PageElement element) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.pageIndex = pageIndex;
        this.element = element;
    }
}
