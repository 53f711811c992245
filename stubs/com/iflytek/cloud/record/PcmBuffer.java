// Stand-in for the speech SDK's PcmBuffer: keeps the synthesized 16-bit mono PCM chunks in order
// for PcmPlayer, knows when enough seconds are buffered and when synthesis has finished, and also
// writes the raw PCM to the "tts_audio_path" file when one is set.
package com.iflytek.cloud.record;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PcmBuffer {
	/** One synthesized chunk: its PCM and the text progress it reaches. */
	static final class Chunk {
		final byte[] pcm;
		final int percent;
		final int begPos;
		final int endPos;

		Chunk(byte[] pcm, int percent, int begPos, int endPos) {
			this.pcm = pcm;
			this.percent = percent;
			this.begPos = begPos;
			this.endPos = endPos;
		}
	}

	private final int sampleRate;
	private final String audioPath;
	private final ArrayList<Chunk> chunks = new ArrayList<Chunk>();
	private long bytes = 0;
	private boolean finished = false;
	private boolean released = false;
	private FileOutputStream file = null;
	private String text = null;

	public PcmBuffer(Context context, int sampleRate, String audioPath) {
		this.sampleRate = sampleRate;
		this.audioPath = audioPath;
	}

	public synchronized void setText(String text) {
		this.text = text;
	}

	public synchronized void write(ArrayList<byte[]> data, int percent, int begPos, int endPos) throws IOException {
		if (released)
			return;
		int size = 0;
		for (byte[] b : data)
			size += b.length;
		byte[] pcm = new byte[size];
		int off = 0;
		for (byte[] b : data) {
			System.arraycopy(b, 0, pcm, off, b.length);
			off += b.length;
		}
		if (null != audioPath) {
			if (null == file)
				file = new FileOutputStream(audioPath);
			file.write(pcm);
		}
		chunks.add(new Chunk(pcm, percent, begPos, endPos));
		bytes += size;
		notifyAll();
	}

	public synchronized void setFinished() {
		finished = true;
		closeFile();
		notifyAll();
	}

	/** True once sec seconds of audio are buffered (any audio for 0), or synthesis has finished. */
	public synchronized boolean hasEnoughData(int sec) {
		return finished || (bytes > 0 && bytes >= (long) sec * sampleRate * 2);
	}

	public synchronized void release() {
		released = true;
		chunks.clear();
		bytes = 0;
		closeFile();
		notifyAll();
	}

	int getSampleRate() {
		return sampleRate;
	}

	/**
	 * The chunk at index, waiting up to waitMs for it; null when it is not there (yet). A released
	 * buffer has no chunks.
	 */
	synchronized Chunk get(int index, long waitMs) throws InterruptedException {
		if (index >= chunks.size() && !finished && !released && waitMs > 0)
			wait(waitMs);
		return index < chunks.size() ? chunks.get(index) : null;
	}

	/** True when synthesis has finished (or the buffer was released) and index is past the last chunk. */
	synchronized boolean isAllRead(int index) {
		return released || (finished && index >= chunks.size());
	}

	private void closeFile() {
		if (null != file) {
			try {
				file.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			file = null;
		}
	}
}
