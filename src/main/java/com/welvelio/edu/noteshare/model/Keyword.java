package com.welvelio.edu.noteshare.model;

/** A word from the server, such as the version information. */
public class Keyword {
    private String word;

    public void setWord(String word) {
        this.word = word;
    }
}
