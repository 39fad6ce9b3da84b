/*
 * A static holder: appopen_id lives as long as the process and stays null until it is first
 * assigned.
 */
package com.cylerel.minimoviemakerslideshow.activities;

/**
 * Values shared across screens. SplashActivity stores the app-open ad unit id here once Firebase
 * delivers it; AppOpenManager requests its ads with it.
 */
public class Global {
    public static String appopen_id;
}
