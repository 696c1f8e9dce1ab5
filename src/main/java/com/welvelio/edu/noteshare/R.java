package com.welvelio.edu.noteshare;

public final class R {
}
