/*
 * Builds a simulated phone from system properties, opens the app from the launcher, then reads one
 * command per line from standard input and sends each to a Phone method, printing the outcome.
 * After each command it settles the phone, stops if the app killed its own process, and prints the
 * screen listing again.
 */
package com.tencent.gamestation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The start command (README): opens the app from the launcher and lets a person operate it from
 * the terminal. Not a test: surefire runs it only when named with -Dtest=PhoneShell.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneShell {
	@Test
	public void run() throws Exception {
		String ssid = System.getProperty("phone.ssid");
		// Both "none" and an unset property give a null SSID.
		Phone phone = new Phone("none".equals(ssid) ? null : ssid);
		phone.nearby(System.getProperty("phone.scan", "miniStation_0001:12345678,HomeNet").split(","));
		phone.launch(null);
		System.out.println("commands: ls | tap <id|text> | type <id> <text> | swipe left|right | drag <id> <dx> <dy> [ms] | tilt <x> <y> <z> | shake"
				+ " | start <activity> | back | wait <ms> | shot <file.png> | quit");
		System.out.print(phone.list());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			// The limit of 3 keeps spaces in typed text: "type note Hello there" gives the id
			// "note" and the text "Hello there".
			String[] w = line.trim().split("\\s+", 3);
			try {
				switch (w[0]) {
				// Cutting after "tap " keeps multi-word labels, so "tap Sign in" looks for "Sign
				// in".
				case "tap": System.out.println(phone.tap(line.trim().substring(4)) ? "ok" : "not found"); break;
				case "type": System.out.println(phone.type(w[1], w.length > 2 ? w[2] : "") ? "ok" : "not found"); break;
				// Any direction other than "left" swipes with -1.
				case "swipe": System.out.println(phone.swipe("left".equals(w[1]) ? 1 : -1) ? "ok" : "no pager"); break;
				// This splits again with no limit, because drag needs up to five words; the
				// duration defaults to 200 ms.
				case "drag": w = line.trim().split("\\s+");
					System.out.println(phone.drag(w[1], Float.parseFloat(w[2]), Float.parseFloat(w[3]), w.length > 4 ? Long.parseLong(w[4]) : 200) ? "ok" : "not found"); break;
				case "tilt": w = line.trim().split("\\s+");
					phone.tilt(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3])); break;
				case "shake": phone.shake(); break;
				case "start": System.out.println(phone.start(w[1]) ? "ok" : "not in the manifest"); break;
				case "back": phone.back(); break;
				case "wait": phone.settle(Long.parseLong(w[1])); break;
				case "shot": phone.screenshot(w[1]); System.out.println("saved " + w[1]); break;
				case "quit": return;
				case "ls": case "": break;
				// An unknown command skips the settle and the listing below.
				default: System.out.println("?"); continue;
				}
			} catch (RuntimeException e) {
				// Missing arguments or bad numbers are printed here, and the session goes on.
				System.out.println("error: " + e);
			}
			phone.settle(0);
			if (phone.killed) {
				System.out.println("the app killed its own process");
				return;
			}
			System.out.print(phone.list());
		}
	}
}
