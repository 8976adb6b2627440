package com.zenvivel.strong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the stand-in servers, then StrongApplication and the launcher activity as
 * a phone would start them; after the launcher moves on, it prints the activity's name and its
 * visible texts and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Phone phone = new Phone();
        try {
            phone.launch();
            String launcher = phone.activity().getClass().getName();
            phone.waitFor(() -> !phone.activity().getClass().getName().equals(launcher));
            phone.screenshot("target/start.png");
            System.out.println("== screen: " + phone.activity().getClass().getName());
            for (String text : phone.texts()) {
                System.out.println("   " + text);
            }
            System.out.println("== picture: target/start.png");
        } finally {
            phone.shutDown();
        }
    }
}
