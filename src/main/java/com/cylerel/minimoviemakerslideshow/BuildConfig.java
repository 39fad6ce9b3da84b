package com.cylerel.minimoviemakerslideshow;

/**Automatically generated file. DO NOT MODIFY*/
public final class BuildConfig{
	public static final String APPLICATION_ID="com.cylerel.minimoviemakerslideshow",BUILD_TYPE="release";
	public static final boolean DEBUG=false;
	public static final int VERSION_CODE=13;
	public static final String VERSION_NAME="1.0.3";
}
