package com.welvelio.edu.noteshare.model;

/** A word from the server with its text, such as a version and what it brings. */
public class Keyword {
    /**
     * Neither field has a getter, so nothing reads them back through this class.
     */
    private String word;
    private String content;

    public void setWord(String word) {
        this.word = word;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
