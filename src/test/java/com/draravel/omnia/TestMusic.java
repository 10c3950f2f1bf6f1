package com.draravel.omnia;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Music for the tests: short silent WAV files with the tags given, made where a device keeps them. */
public final class TestMusic {
	private static final java.util.logging.Logger TAGGER = java.util.logging.Logger.getLogger("org.jaudiotagger");

	static {
		TAGGER.setLevel(java.util.logging.Level.OFF);
		StandInHosts.install();
	}

	/** A WAV of the given seconds (8 kHz mono 16-bit silence) tagged with title, artist, album, genre and track. */
	public static File song(File folder, String name, int seconds, String title, String artist, String album,
			String genre, int track) throws Exception {
		folder.mkdirs();
		File file = new File(folder, name);
		int data = seconds * 8000 * 2;
		ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + data).put("WAVE".getBytes());
		b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
				.putShort((short) 2).putShort((short) 16);
		b.put("data".getBytes()).putInt(data);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(b.array());
		}
		AudioFile audio = AudioFileIO.read(file);
		Tag tag = audio.getTagOrCreateAndSetDefault();
		tag.setField(FieldKey.TITLE, title);
		tag.setField(FieldKey.ARTIST, artist);
		tag.setField(FieldKey.ALBUM, album);
		tag.setField(FieldKey.GENRE, genre);
		tag.setField(FieldKey.TRACK, String.valueOf(track));
		audio.commit();
		return file;
	}

	/** A fresh storage folder for one test. */
	public static File storage(String test) throws IOException {
		File dir = new File("target/storage-" + test).getAbsoluteFile();
		deleteAll(dir);
		System.setProperty("storage", dir.getPath());
		return dir;
	}

	private static void deleteAll(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteAll(c);
			}
		}
		f.delete();
	}
}
