package com.telvinia.grand843562.domain;

/**
 * A language the app offers, with the drawable id of its flag.
 */
public class Language {

    String name;
    int image;

    public Language(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
