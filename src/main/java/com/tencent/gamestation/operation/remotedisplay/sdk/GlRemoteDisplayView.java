/*
 * Shows the box's video by handing DisplayStream a Surface backed by a SurfaceTexture on an
 * external OES texture, then drawing that texture onto a full-view quad. On the GL thread,
 * onSurfaceCreated builds the program, texture, SurfaceTexture and Surface, publishes them under
 * mSurfaceLock and wakes any waiting Open. When the decoder delivers a frame, onFrameAvailable
 * sets mHasFrame and requests a render. onDrawFrame then latches the frame with updateTexImage and
 * draws it through the texture's transform matrix. Rendering happens only on request, so nothing
 * is drawn between frames.
 */
package com.tencent.gamestation.operation.remotedisplay.sdk;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import com.tencent.gamestation.operation.remotedisplaysink.sdk.input.DisplayStream;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The box's screen: the video stream (DisplayStream) is decoded into a SurfaceTexture, which
 * this view draws stretched over its whole area, so that touch coordinates map onto the box's
 * screen. Open, Close, pause and resume may be called from any thread; Open waits up to about
 * two seconds for the GL surface.
 */
public class GlRemoteDisplayView extends GLSurfaceView implements GLSurfaceView.Renderer,
		SurfaceTexture.OnFrameAvailableListener {
	private static final String TAG = "GlRemoteDisplayView";
	/**
	 * Positions pass through unchanged; texture coordinates go through the SurfaceTexture's
	 * transform matrix, which supplies the frame's orientation and crop.
	 */
	private static final String VERTEX_SHADER =
			"attribute vec4 aPosition;\n"
			+ "attribute vec4 aTexCoord;\n"
			+ "uniform mat4 uTexMatrix;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "void main() {\n"
			+ "  gl_Position = aPosition;\n"
			+ "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
			+ "}\n";
	/**
	 * A SurfaceTexture image can be sampled only through samplerExternalOES, and that sampler type
	 * needs the extension line at the top of the shader.
	 */
	private static final String FRAGMENT_SHADER =
			"#extension GL_OES_EGL_image_external : require\n"
			+ "precision mediump float;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "uniform samplerExternalOES uTexture;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
			+ "}\n";
	// x, y, s, t for a strip covering the view
	private static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

	private final DisplayStream mStream = new DisplayStream();
	private final FloatBuffer mQuad;
	private final float[] mTexMatrix = new float[16];
	/**
	 * Guards mSurfaceTexture and mSurface between the GL thread and Open's caller, and is also the
	 * monitor Open waits on.
	 */
	private final Object mSurfaceLock = new Object();
	private SurfaceTexture mSurfaceTexture;
	private Surface mSurface;
	/**
	 * Set by the frame callback and by Close, read on the GL thread.
	 */
	private volatile boolean mHasFrame = false;
	/**
	 * These GL handles are valid only in the current context and are created again in every
	 * onSurfaceCreated.
	 */
	private int mProgram;
	private int mTexture;
	private int maPosition;
	private int maTexCoord;
	private int muTexMatrix;

	public GlRemoteDisplayView(Context context) {
		this(context, null);
	}

	public GlRemoteDisplayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sixteen floats of 4 bytes each make 64 bytes; glVertexAttribPointer needs a direct
		// buffer in native byte order.
		mQuad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		mQuad.put(QUAD).position(0);
		setEGLContextClientVersion(2);
		// Keeping the context across pauses keeps the texture the decoder writes into, so
		// onSurfaceCreated does not rerun after every resume.
		setPreserveEGLContextOnPause(true);
		setRenderer(this);
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	/**
	 * Opens the stream from the box at ip: type DisplayStream.TYPE_UDP (1) for the box's UDP
	 * stream, TYPE_TCP (0) for frames over TCP to ip:port. Returns whether decoding started.
	 */
	public boolean Open(String ip, int type, int port) {
		Surface surface;
		synchronized (mSurfaceLock) {
			// Twenty waits of 100 ms give the roughly two seconds. The condition is checked again
			// after each wake, and an interrupt ends the wait early.
			for (int i = 0; i < 20 && mSurface == null; i++) {
				try {
					mSurfaceLock.wait(100);
				} catch (InterruptedException e) {
					break;
				}
			}
			// The surface is copied under the lock and the stream is opened outside it, so a slow
			// open cannot hold up onSurfaceCreated.
			surface = mSurface;
		}
		if (surface == null) {
			Log.e(TAG, "Open: no GL surface yet");
			return false;
		}
		return mStream.open(ip, type, port, surface);
	}

	public void Close() {
		mStream.close();
		mHasFrame = false;
		// The extra render finds mHasFrame false and only clears, leaving the view black.
		requestRender();
	}

	public void pause() {
		mStream.pause();
	}

	public void resume() {
		mStream.resume(null);
	}

	/** 1 while the stream is shown, 0 otherwise. */
	public int status() {
		return mStream.status();
	}

	/** 1 while frames come, 2 while only the link to the box is up, 0 when lost or closed. */
	public int heartbeat() {
		return mStream.heartbeat();
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		// This callback does not run on the GL thread, so it only raises a flag; updateTexImage
		// must run on the GL thread with the context current.
		mHasFrame = true;
		requestRender();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		mProgram = GLES20.glCreateProgram();
		GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(mProgram);
		int[] status = new int[1];
		GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, status, 0);
		// A link failure is only logged; lookups that follow on an unlinked program return -1.
		if (status[0] != GLES20.GL_TRUE) {
			Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(mProgram));
		}
		maPosition = GLES20.glGetAttribLocation(mProgram, "aPosition");
		maTexCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
		muTexMatrix = GLES20.glGetUniformLocation(mProgram, "uTexMatrix");

		int[] tex = new int[1];
		GLES20.glGenTextures(1, tex, 0);
		mTexture = tex[0];
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTexture);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		SurfaceTexture texture = new SurfaceTexture(mTexture);
		texture.setOnFrameAvailableListener(this);
		Surface surface = new Surface(texture);
		SurfaceTexture oldTexture;
		Surface oldSurface;
		synchronized (mSurfaceLock) {
			oldTexture = mSurfaceTexture;
			oldSurface = mSurface;
			mSurfaceTexture = texture;
			mSurface = surface;
			// Wakes an Open that is waiting for the first surface.
			mSurfaceLock.notifyAll();
		}
		// A new context means the old texture is gone: move a running stream over.
		mHasFrame = false;
		mStream.setSurface(surface);
		// The old pair is released only after the stream has moved to the new surface. On the
		// first creation both are null; they are always set together, so oldSurface is non-null
		// whenever oldTexture is.
		if (oldTexture != null) {
			oldSurface.release();
			oldTexture.release();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// mSurfaceTexture is assigned only in onSurfaceCreated, which runs on this same GL thread,
		// so it is read here without the lock.
		SurfaceTexture texture = mSurfaceTexture;
		if (texture == null || !mHasFrame) {
			return;
		}
		texture.updateTexImage();
		texture.getTransformMatrix(mTexMatrix);
		GLES20.glUseProgram(mProgram);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTexture);
		GLES20.glUniformMatrix4fv(muTexMatrix, 1, false, mTexMatrix, 0);
		mQuad.position(0);
		// The stride of 16 bytes is four floats per vertex: x and y start at float 0, and s and t
		// start at float 2.
		GLES20.glVertexAttribPointer(maPosition, 2, GLES20.GL_FLOAT, false, 16, mQuad);
		GLES20.glEnableVertexAttribArray(maPosition);
		mQuad.position(2);
		GLES20.glVertexAttribPointer(maTexCoord, 2, GLES20.GL_FLOAT, false, 16, mQuad);
		GLES20.glEnableVertexAttribArray(maTexCoord);
		// The four strip vertices make two triangles, (-1,-1),(1,-1),(-1,1) and
		// (1,-1),(-1,1),(1,1), which together cover the view.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		// A failed compile is only logged, and the shader handle is still returned and attached.
		if (status[0] == 0) {
			Log.e(TAG, "shader failed: " + GLES20.glGetShaderInfoLog(shader));
		}
		return shader;
	}
}
