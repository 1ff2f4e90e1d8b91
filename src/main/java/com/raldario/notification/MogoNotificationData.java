package com.raldario.notification;

/**
 * One local notification: what it shows, when, and under which id.
 */
public class MogoNotificationData {
	public final String tag;
	public final int type;
	/** 1: again each day at the same time of day; 0: once. */
	public final int daily;
	public final String title;
	/** The ticker, scrolled in the status bar. */
	public final String titleBanner;
	public final String content;
	/** When it shows, in milliseconds since the epoch. */
	public final long time;
	public final int id;

	public MogoNotificationData(String tag, int type, int daily, String title, String titleBanner,
			String content, long time, int id) {
		this.tag = tag;
		this.type = type;
		this.daily = daily;
		this.title = title;
		this.titleBanner = titleBanner;
		this.content = content;
		this.time = time;
		this.id = id;
	}
}
