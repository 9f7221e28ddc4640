package com.tencent.gamestation.operation.remotedisplaysink.sdk.input;

import com.tencent.gamestation.operation.remotedisplaysink.sdk.dataqueue.DataBuffer;

public interface IInputDataSource{
	/**
	 * 输入数据源初始化，设置数据源的地址和端口
	 */
	void init(String IP, int port);
	
	/**
	 * 输入数据处理可能需要一些参数设置或初始化之类
	 */
	void resume();
	
	/**
	 * 输入数据处理可能需要一些参数设置之类
	 */
	void stop();

	/**
	 * 输入数据处理可能需要一些资源释放之类
	 */
	void release();

	/**
	 * Returns the next frame. Callers must handle null, which TcpSource returns if interrupted
	 * while waiting, or once its reader has ended and nothing is left.
	 */
	DataBuffer readFrame();
	
	/**
	 * 表示有数据来了，需要去读
	 */
	interface dataAvailableListener{
		/**
		 * Receives one packet per call.
		 */
		void onDataAvailable(DataBuffer packet);
	}

	/**
	 *  丢一个监听器实例进来on data avaialbe:有数据啦
	 */
	void setDataListener(dataAvailableListener listener);
	
	/**
	 * 启动读数据线程
	 */
	void start();

	byte[] readBytes();
}
