/*
 * Serializes GATT reads, writes and notify toggles so that only one request is outstanding.
 * request enqueues and, when nothing is pending, sends the head of the queue through the
 * BleReqOper; onResponse marks the outstanding request done and sends the next. The queue is
 * static and so shared by all instances, while pending, started and the operator belong to each
 * instance. Requests are ignored until start. reset clears the queue, drops the operator and stops
 * the queue, so setOperator and start must be called again afterwards.
 */
package com.alsalor.misio.exble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.SystemClock;

import com.alsalor.misio.util.AppLogger;

import java.util.Arrays;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>蓝牙请求队列</p>
 */
public class BleReqQueue {
    private static final int TIMEOUT_MS = 1 * 1000;
    public static final String TAG = "BleReqQueue";

    /**
     * 蓝牙队列
     */
	private final static Queue<QueueRequest> queue = new ConcurrentLinkedQueue<>();

    /**
     * 蓝牙操作接口
     */
	private BleReqOper operator = null;

    /**
     * 是否在请求中
     */
	private boolean pending = false;

    /**
     * 队列是否开启
     */
	private boolean started = false;

    /**
     * 上一个请求时间
     */
	private long lastRequestTime = 0L;

    /**
     * 是否在等待通知
     */
	private boolean waitingNotify = false;

    /**
     * 通知UUID
     */
	private UUID notifyUuid = null;

    /**
     * 设置蓝牙操作
     *
     * @param operator 蓝牙操作
     */
	public void setOperator(BleReqOper operator) {
		this.operator = operator;
	}

    /**
     * 启动队列
     */
	public void start() {
		// Until this runs, request drops every call.
		this.started = true;
	}

    /**
     * 初始化蓝牙队列
     */
	public synchronized void reset() {
		AppLogger.debug(TAG, "reset...");
		// The queue is static, so this also empties requests queued through any other instance.
		queue.clear();
		this.pending = false;
		this.lastRequestTime = 0;
		this.operator = null;
		this.waitingNotify = false;
		started = false;
	}

    /**
     * 蓝牙请求
     *
     * @param req 蓝牙请求
     */
	public synchronized void request(QueueRequest req) {
		if (!this.started) {
			AppLogger.debug(TAG, "request...ignore->because not start");
			return;
		}

		AppLogger.debug(TAG, "request..." + req);

		// uptimeMillis pauses during deep sleep, so time asleep does not count toward the timeout.
		final long currentTime = SystemClock.uptimeMillis();
		// A request still pending after one second is treated as lost. For example, if the last
		// send was at 1000 ms and a new request comes at 2500 ms, 2500 - 1000 > 1000, so pending
		// is cleared and the queue moves on.
		if (currentTime - this.lastRequestTime > TIMEOUT_MS) {
			this.lastRequestTime = currentTime;
			this.pending = false;
		}

		queue.add(req);
		// While pending is still true, the new request waits for onResponse or the timeout.
		if (!pending) {
			AppLogger.debug(TAG, "requestTimeOut..." + req);
			this.sendNext();
		}
	}

    /**
     * 蓝牙请求回应
     *
     * @param response 蓝牙请求回应
     */
	public synchronized void onResponse(QueueResponse response) {
		// A notify response completes the request only when it matches the characteristic awaited
		// by an enable. Any other notification, such as incoming data, returns early and leaves
		// pending as it was. A notify response with a null characteristic falls through and
		// completes the request.
		if (response.type == BleReqQueue.QueueRequest.TYPE_NOTIFY) {
			if (response.characteristic != null) {
				final UUID uuid = response.characteristic.getUuid();
				if (this.waitingNotify && uuid != null && uuid.equals(notifyUuid)) {
					this.waitingNotify = false;
				} else {
					return;
				}
			}
		}
		AppLogger.debug(TAG, "onQueueResponse..." + response);
		this.lastRequestTime = SystemClock.uptimeMillis();
		this.pending = false;
		this.sendNext();

	}

    /**
     * 继续下一个请求
     */
	private synchronized void sendNext() {
		// An entry with no operator or no characteristic is polled and discarded, and nothing more
		// is sent until the next request or response.
		if (queue.isEmpty() || pending)
			return;
		final QueueRequest nextReq = queue.poll();
		if (this.operator != null && nextReq != null && nextReq.characteristic != null) {
			this.pending = true;
			this.lastRequestTime = SystemClock.uptimeMillis();
			AppLogger.debug(TAG, "nextReq..." + nextReq);
			switch (nextReq.type) {
					case BleReqQueue.QueueRequest.TYPE_NOTIFY: {
						// An enable waits for a matching notify response; a disable expects none,
						// so the next request is sent at once.
						if (nextReq.enable) {
							this.waitingNotify = true;
							this.notifyUuid = nextReq.characteristic.getUuid();
						} else {
							//Not waiting for notifications after disabling them
							this.pending = false;
						}
						this.operator.notify(nextReq.characteristic, nextReq.enable);
						if (!nextReq.enable) {
							this.sendNext();
						}
					}
					break;
					case BleReqQueue.QueueRequest.TYPE_WRITE: {
						// A null value sends nothing but leaves pending set until a response or
						// the timeout.
						if (nextReq.writeValue != null)
							this.operator.write(nextReq.characteristic, nextReq.writeValue);
					}
					break;
					case BleReqQueue.QueueRequest.TYPE_READ: {
						this.operator.read(nextReq.characteristic);
					}
					break;
			}
		}
	}

    /**
     * <p>蓝牙请求</p>
     */
	public static class QueueRequest extends BaseRequest {
		/**
		 * The one-argument form is a read, the boolean form a notify toggle and the byte-array
		 * form a write; BaseRequest's matching constructor sets the type.
		 */
		public QueueRequest(BluetoothGattCharacteristic c) {
			super(c);
		}

		public QueueRequest(BluetoothGattCharacteristic c, byte[] value) {
			super(c, value);
		}

		public QueueRequest(BluetoothGattCharacteristic c, boolean e) {
			super(c, e);
		}
	}

    /**
     * <p>蓝牙回应</p>
     */
	public static class QueueResponse extends BaseRequest {
		/**
		 * Mirrors QueueRequest. onResponse reads only type and characteristic, apart from logging.
		 */
		public QueueResponse(BluetoothGattCharacteristic c) {
			super(c);
		}

		public QueueResponse(BluetoothGattCharacteristic c, byte[] value) {
			super(c, value);
		}

		public QueueResponse(BluetoothGattCharacteristic c, boolean e) {
			super(c, e);
		}
	}

    /**
     * <p>蓝牙请求回应基类</p>
     */
	public static class BaseRequest {
    	/**
    	 * 写操作
    	 */
    	public static final int TYPE_WRITE = 1;

		/**
    	 * 读操作
    	 */
    	public static final int TYPE_READ = 2;

    	/**
    	 * 通知操作
    	 */
    	public static final int TYPE_NOTIFY = 3;

    	/**
    	 * 操作类型
    	 */
        public int type = 0;

        /**
         * 蓝牙特征
         */
        public BluetoothGattCharacteristic characteristic;

        /**
         * 是否开启通知
         */
        public boolean enable = false;

        /**
         * 蓝牙写入值
         */
        public byte[] writeValue = new byte[0];

        /**
         * For reads, writeValue stays an empty array and enable stays false.
         */
        public BaseRequest(BluetoothGattCharacteristic c) {
            this.characteristic = c;
            this.type = TYPE_READ;
        }

		public BaseRequest(BluetoothGattCharacteristic c, boolean e) {
			this.characteristic = c;
			this.enable = e;
            this.type = TYPE_NOTIFY;
		}

        public BaseRequest(BluetoothGattCharacteristic c, byte[] value) {
            this.characteristic = c;
            this.writeValue = value;
            this.type = TYPE_WRITE;
        }

		/**
		 * A null characteristic prints as null; reads and notify toggles show writeValue as [].
		 */
		public String toString() {
			return "QBase{" +
					"mReqType=" + type +
					", mCharacteristic=" + (characteristic == null ? null : characteristic.getUuid().toString()) +
					", mEnable=" + enable +
					", mWriteValue=" + Arrays.toString(writeValue) +
					'}';
		}
	}

    /**
     * The queue calls one of these per dequeued request and expects onResponse afterwards for
     * reads, writes and notify enables.
     */
    interface BleReqOper {
        void notify(BluetoothGattCharacteristic c, boolean enable);

        void write(BluetoothGattCharacteristic c, byte[] value);

        void read(BluetoothGattCharacteristic c);
    }
}
