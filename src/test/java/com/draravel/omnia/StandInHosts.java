package com.draravel.omnia;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.OnlineServices;

/**
 * Points the JVM's name lookup at the online services' stand-in (a hosts file through
 * jdk.net.hosts.file). The JVM reads the property once, at its first name lookup, so this runs
 * from the test helpers every test starts with (TestMusic, Start.prepareHost).
 */
public final class StandInHosts {
	/** The loopback address the services' names point at. */
	public static final String SERVICES_IP = "127.0.43.11";

	static {
		try {
			File hosts = new File("target/standin-hosts").getAbsoluteFile();
			StringBuilder text = new StringBuilder();
			for (String host : OnlineServices.HOSTS) {
				text.append(SERVICES_IP).append(' ').append(host).append('\n');
			}
			text.append("127.0.0.1 localhost\n");
			hosts.getParentFile().mkdirs();
			Files.write(hosts.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
			System.setProperty("jdk.net.hosts.file", hosts.getPath());
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** Runs the static set-up above once. */
	public static void install() {
	}
}
