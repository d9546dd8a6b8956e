/*
 * Holds a map from integer keys to lists of AVFrame objects.
 */
package com.mp4;

import com.cysatec.AVFrame;

import java.util.ArrayList;
import java.util.HashMap;

public class PlaybackHelper {
    private HashMap<Integer, ArrayList<AVFrame>> callbackMap = new HashMap<>();
}
