/*
 * Runs one encoder-to-decoder round trip in a single loop: encodeDecode feeds generated frames to
 * the encoder, starts the decoder from the first codec-config output or a reported output format,
 * and hands each later encoded buffer to queueToDecoder. Each pass ends with drainDecoder, the
 * only code that advances mDecoded, mRendered and mDecodeDone, which the loop condition and the
 * final verdict read. The ImageReader must exist before startDecoder, because the decoder renders
 * into its surface. These counters start at zero only on a new instance.
 */
package com.tencent.gamestation.operation.remotedisplaysink.sdk.test;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.gamestation.GameStationApplication;

import java.nio.ByteBuffer;

/**
 * Checks whether this phone can show the box's screen with the hardware codec: encodes
 * NUM_FRAMES generated 1280x720 frames to H.264 with MediaCodec and decodes them onto a Surface
 * (an ImageReader's). Stores the outcome in GameStationApplication.mIsSupportCodec: 1 supported,
 * 0 not (also when there is no codec at all). Takes a few seconds at most; run it off the UI
 * thread.
 */
public class EncodeDecodeTest {
	private static final String TAG = "EncodeDecodeTest";
	private static final String MIME_TYPE = "video/avc";
	private static final int WIDTH = 1280;
	private static final int HEIGHT = 720;
	private static final int BIT_RATE = 2000000;
	private static final int FRAME_RATE = 15;
	private static final int IFRAME_INTERVAL = 10;
	private static final int NUM_FRAMES = 15;
	/**
	 * Each dequeue waits up to 10 ms (the value is in microseconds).
	 */
	private static final long TIMEOUT_USEC = 10000;
	private static final long TEST_TIMEOUT_MS = 10000;

	private MediaCodec mDecoder;
	private ImageReader mReader;
	private final MediaCodec.BufferInfo mDecodeInfo = new MediaCodec.BufferInfo();
	private int mDecoded;
	private int mRendered;
	private boolean mDecodeDone;

	/**
	 * Returns true when at least half the frames were decoded and one reached the surface.
	 */
	public boolean testEncodeDecodeVideoFromBufferToSurface720p() {
		boolean ok = false;
		try {
			// Any exception from the codec calls counts as unsupported, so mIsSupportCodec is
			// still written below.
			ok = encodeDecode();
		} catch (Throwable t) {
			Log.e(TAG, "codec test failed: " + t);
		}
		GameStationApplication.mIsSupportCodec = ok ? 1 : 0;
		Log.i(TAG, "hardware codec " + (ok ? "supported" : "not supported") + ", decoded " + mDecoded
				+ "/" + NUM_FRAMES + ", shown " + mRendered);
		return ok;
	}

	private boolean encodeDecode() throws Exception {
		MediaCodecInfo info = selectEncoder();
		if (info == null) {
			Log.w(TAG, "no " + MIME_TYPE + " encoder");
			return false;
		}
		int colorFormat = selectColorFormat(info);
		if (colorFormat == 0) {
			Log.w(TAG, "no usable color format in " + info.getName());
			return false;
		}
		MediaCodec encoder = null;
		try {
			MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, WIDTH, HEIGHT);
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
			format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
			encoder = MediaCodec.createByCodecName(info.getName());
			encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			encoder.start();
			mReader = ImageReader.newInstance(WIDTH, HEIGHT,
					Build.VERSION.SDK_INT >= 23 ? ImageFormat.PRIVATE : ImageFormat.YUV_420_888, 2);

			ByteBuffer[] encoderInputs = encoder.getInputBuffers();
			ByteBuffer[] encoderOutputs = encoder.getOutputBuffers();
			MediaCodec.BufferInfo encodeInfo = new MediaCodec.BufferInfo();
			// 1280*720*3/2 = 1,382,400 bytes: a full luma plane followed by 460,800 bytes of 4:2:0
			// chroma.
			byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
			int generated = 0;
			boolean encodeDone = false;
			long deadline = SystemClock.uptimeMillis() + TEST_TIMEOUT_MS;
			// Stops when the decoder has seen end of stream, when the encoder finished but no
			// decoder was ever started, or at the 10 s deadline.
			while (!mDecodeDone && !(encodeDone && mDecoder == null) && SystemClock.uptimeMillis() < deadline) {
				// NUM_FRAMES frames, then end of stream
				if (generated <= NUM_FRAMES) {
					int index = encoder.dequeueInputBuffer(TIMEOUT_USEC);
					if (index >= 0) {
						// Frame 3, for example, gets 3 * 1,000,000 / 15 = 200,000 µs.
						long pts = generated * 1000000L / FRAME_RATE;
						if (generated == NUM_FRAMES) {
							encoder.queueInputBuffer(index, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
						} else {
							fillFrame(frame, generated, colorFormat);
							ByteBuffer input = encoderInputs[index];
							input.clear();
							input.put(frame);
							encoder.queueInputBuffer(index, 0, frame.length, pts, 0);
						}
						generated++;
					}
				}
				if (!encodeDone) {
					int index = encoder.dequeueOutputBuffer(encodeInfo, TIMEOUT_USEC);
					if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
						encoderOutputs = encoder.getOutputBuffers();
					} else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
						// Some encoders report a format carrying the codec data instead of
						// emitting a codec-config buffer. Either path starts the decoder at most
						// once because of the null checks.
						if (mDecoder == null) {
							startDecoder(encoder.getOutputFormat());
						}
					} else if (index >= 0) {
						ByteBuffer output = encoderOutputs[index];
						output.position(encodeInfo.offset);
						output.limit(encodeInfo.offset + encodeInfo.size);
						encodeDone = (encodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
						// The codec-config buffer is copied into csd-0 instead of being queued.
						// Encoded buffers that arrive before a decoder exists are dropped.
						if (mDecoder == null && (encodeInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
							MediaFormat decodeFormat = MediaFormat.createVideoFormat(MIME_TYPE, WIDTH, HEIGHT);
							ByteBuffer csd = ByteBuffer.allocate(encodeInfo.size);
							csd.put(output).flip();
							decodeFormat.setByteBuffer("csd-0", csd);
							startDecoder(decodeFormat);
						} else if (mDecoder != null) {
							queueToDecoder(output, encodeInfo, deadline);
						}
						// The buffer can be returned here because queueToDecoder has already
						// copied its bytes into a decoder input buffer.
						encoder.releaseOutputBuffer(index, false);
					}
				}
				drainDecoder();
			}
			// Frames reach the surface a little after the decoder lets them go.
			for (int i = 0; i < 20 && mRendered == 0 && mDecoded > 0; i++) {
				SystemClock.sleep(10);
				drainDecoder();
			}
			// NUM_FRAMES / 2 is 7 under integer division, so 7 of the 15 frames are enough.
			return mDecoded >= NUM_FRAMES / 2 && mRendered > 0;
		} finally {
			release(encoder);
			release(mDecoder);
			mDecoder = null;
			if (mReader != null) {
				mReader.close();
				mReader = null;
			}
		}
	}

	private void startDecoder(MediaFormat format) throws Exception {
		mDecoder = MediaCodec.createDecoderByType(MIME_TYPE);
		// Rendering into the ImageReader's surface lets mRendered count images that actually
		// reached a surface.
		mDecoder.configure(format, mReader.getSurface(), null, 0);
		mDecoder.start();
	}

	private void queueToDecoder(ByteBuffer data, MediaCodec.BufferInfo info, long deadline) {
		int index;
		// Draining output while waiting lets the decoder free its input buffers. Once the deadline
		// passes, the buffer is dropped.
		while ((index = mDecoder.dequeueInputBuffer(TIMEOUT_USEC)) < 0) {
			if (SystemClock.uptimeMillis() > deadline) {
				return;
			}
			drainDecoder();
		}
		ByteBuffer input = mDecoder.getInputBuffers()[index];
		input.clear();
		input.put(data);
		// Passing info.flags on carries the end-of-stream flag through, and that flag is what
		// later sets mDecodeDone.
		mDecoder.queueInputBuffer(index, 0, info.size, info.presentationTimeUs, info.flags);
	}

	private void drainDecoder() {
		if (mDecoder != null && !mDecodeDone) {
			int index = mDecoder.dequeueOutputBuffer(mDecodeInfo, TIMEOUT_USEC);
			if (index >= 0) {
				boolean end = (mDecodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
				// An empty end-of-stream buffer is released without rendering and is not counted.
				boolean render = !end || mDecodeInfo.size != 0;
				mDecoder.releaseOutputBuffer(index, render);
				if (render) {
					mDecoded++;
				}
				mDecodeDone = end;
			}
		}
		// acquireLatestImage skips older images, so mRendered grows by at most one per call and
		// not once per frame. Closing the image frees one of the reader's two slots.
		Image image = mReader != null ? mReader.acquireLatestImage() : null;
		if (image != null) {
			mRendered++;
			image.close();
		}
	}

	/**
	 * A moving checkerboard in luma, with chroma changing by frame.
	 */
	private static void fillFrame(byte[] frame, int index, int colorFormat) {
		for (int y = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++) {
				// Squares are 64 px and shift 8 px per frame. At index 0, x=0,y=0 gives 40 and
				// x=64,y=0 gives 200.
				frame[y * WIDTH + x] = (byte) ((((x + index * 8) / 64 + y / 64) & 1) != 0 ? 200 : 40);
			}
		}
		int lumaSize = WIDTH * HEIGHT;
		int quarter = lumaSize / 4;
		// Frame 14, for example, gets u = 64 + 112 = 176 and v = 192 - 112 = 80.
		byte u = (byte) (64 + index * 8);
		byte v = (byte) (192 - index * 8);
		// All formats other than the two planar ones accepted by selectColorFormat are filled as
		// interleaved U/V pairs.
		boolean semiPlanar = colorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
				&& colorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar;
		// quarter is 230,400 samples per chroma plane. The semi-planar branch writes twice that
		// many bytes as pairs, which fills the same space.
		for (int i = 0; i < quarter; i++) {
			if (semiPlanar) {
				frame[lumaSize + 2 * i] = u;
				frame[lumaSize + 2 * i + 1] = v;
			} else {
				frame[lumaSize + i] = u;
				frame[lumaSize + quarter + i] = v;
			}
		}
	}

	/**
	 * Returns the first encoder in list order that lists video/avc.
	 */
	private static MediaCodecInfo selectEncoder() {
		for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
			MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
			if (info.isEncoder()) {
				for (String type : info.getSupportedTypes()) {
					if (type.equalsIgnoreCase(MIME_TYPE)) {
						return info;
					}
				}
			}
		}
		return null;
	}

	/**
	 * The first YUV 4:2:0 layout this test can fill, or 0.
	 */
	private static int selectColorFormat(MediaCodecInfo info) {
		for (int format : info.getCapabilitiesForType(MIME_TYPE).colorFormats) {
			switch (format) {
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
			case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
				return format;
			}
		}
		return 0;
	}

	/**
	 * stop() can throw, for example on a codec that never started; release() still runs after it.
	 */
	private static void release(MediaCodec codec) {
		if (codec != null) {
			try {
				codec.stop();
			} catch (Exception e) {
				Log.w(TAG, "stop: " + e);
			}
			codec.release();
		}
	}
}
