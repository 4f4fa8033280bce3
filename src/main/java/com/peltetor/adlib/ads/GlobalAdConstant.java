/*
 * Holds shared string names: three splash scene IDs, two ad platform labels, and one non-final
 * channel value.
 */
package com.peltetor.adlib.ads;

public class GlobalAdConstant
{
	public static final String scene_1 = "firstSplash"; 				// 首次启动 或冷启动 弹开屏广告。
	public static final String scene_2 = "kaSplash";
	public static final String scene_3 = "backToFrontSplash"; 				// 在回前台时 弹开屏广告

	public static String tp_adn_channel = "cs";
	public static  final String AdPlatGm = "AdPlatGm";
	public static  final String AdPlatTp = "AdPlatTp";


}
