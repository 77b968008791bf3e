// Stand-in for the Unity engine's UnityPlayer: only UnitySendMessage, which prints each message and keeps it for tests.
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
	public static final List<String> messages = new CopyOnWriteArrayList<String>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
		messages.add(method + " " + message);
	}
}
