package com.sylato.mediaplayer;

public final class R {

    private R() {
    }
}
