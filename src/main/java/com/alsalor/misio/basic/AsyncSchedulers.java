/*
 * Provides RxJava schedulers and reusable transformers that run work off the main thread and
 * deliver results on the Android main thread, plus retry policies for retryWhen. A static block
 * builds one shared thread pool when the class loads; threadPoolScheduler wraps it, and the async
 * and single-async transformers subscribe on it. RetryWithDelay and BleRetryWithDelay hold a
 * limit, a delay and a running count that their companion Func classes read and increment on each
 * error.
 */
package com.alsalor.misio.basic;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 异步调度处理工具类，用以在异步任务中拆分任务的执行与结果返回调度
 */
public class AsyncSchedulers {

    /**
     * Read once at class load, and the pool sizes below are fixed from it. For example, on 8
     * processors core is max(2, min(7, 4)) = 4 and max is 17; on 2 processors core is max(2,
     * min(1, 4)) = 2.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * 核心线程池个数(核心线程可以被超时释放)
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    /**
     * 最大线程池个数
     */
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * 核心线程超时时间
     */
    private static final int KEEP_ALIVE_SECONDS = 30;

    /**
     * Unbounded FIFO queue shared by the pool; tasks wait here while the core threads are busy.
     */
    private static final BlockingQueue<Runnable> POOL_QUEUE = new LinkedBlockingQueue<>();

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {

        // Starts at 1, so threads are named "NAsyncTask #1", "#2" and so on; being atomic,
        // concurrent thread creation never reuses a number.
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(final Runnable r) {
            return new Thread(r, "NAsyncTask #" + threadNumber.getAndIncrement());
        }
    };

    public static final Executor EXECUTOR;

    static {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                POOL_QUEUE,
                THREAD_FACTORY,
                //无法执行时丢弃最旧的任务
                new ThreadPoolExecutor.DiscardOldestPolicy());

        //设置允许核心线程超时关闭
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        EXECUTOR = threadPoolExecutor;

    }

    /**
     * 线程池调度器
     */
    public static Scheduler threadPoolScheduler() {
        // Builds a new Scheduler object on each call, but all of them feed the same EXECUTOR.
        return Schedulers.from(EXECUTOR);
    }

    /**
     * IO线程调度器
     */
    public static Scheduler ioScheduler() {
        return Schedulers.io();
    }

    /**
     * 新线程调度器，每次都新开线程
     */
    public static Scheduler newThreadScheduler() {
        return Schedulers.newThread();
    }

    /**
     * 主线程调度器
     */
    public static Scheduler mainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * 当前线程调度器
     */
    public static Scheduler immediateScheduler() {
        return Schedulers.immediate();
    }

    /**
     * 线程池调度器，操作之后进行主线程调度
     */
    public static <T> Observable.Transformer<T, T> asyncTransformer() {
        return AsyncTransformer.getInstance();
    }

    /**
     * IO调度器，操作之后进行主线程调度
     */
    public static <T> Observable.Transformer<T, T> ioTransformer() {
        return IoTransformer.getInstance();
    }

    /**
     * 异步任务SingleTransformer，操作之后进行主线程调度
     */
    public static <T> Single.Transformer<T, T> singleAsyncTransformer() {
        return SingleAsyncTransformer.getInstance();
    }

    /**
     * 错误任务重试并延时
     */
    public static class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

        public static final String TAG = "RetryWithDelay";

        /**
         * maxRetries and delayMillis are read by RetryWithDelayFunc. retryCount is the counter
         * that function increments, and nothing here resets it, so one instance counts errors
         * across all its resubscriptions. Sharing an instance between streams gives them a single
         * retry budget.
         */
        final int maxRetries;
        final int delayMillis;
        int retryCount;

        @Override
        public Observable<?> call(Observable<? extends Throwable> attempts) {
            // Shaped as the argument to retryWhen: each item the returned stream emits triggers a
            // resubscription, and an error it emits ends the source with that error.
            return retryWithDelay(attempts);
        }

        public RetryWithDelay(final int maxRetries, final int delayMillis) {
            this.maxRetries = maxRetries;
            this.delayMillis = delayMillis;
        }

        public Observable<?> retryWithDelay(Observable<? extends Throwable> attempts) {
            // flatMap turns each error from attempts into either a one-shot timer or an error, as
            // decided by RetryWithDelayFunc.
            return attempts.flatMap(RetryWithDelayFunc.create(this));
        }

    }

    /**
     * 蓝牙已连接时错误任务重试并延时
     */
    public static class BleRetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

        public static final String TAG = "RetryWithDelay";

        final int maxRetries;
        final int delayMillis;
        /**
         * Same layout as RetryWithDelay; BleRetryWithDelayFunc also requires App.isBleConnected()
         * to be true before retrying.
         */
        int retryCount;

        @Override
        public Observable<?> call(Observable<? extends Throwable> attempts) {
            return retryWithDelay(attempts);
        }

        public BleRetryWithDelay(final int maxRetries, final int delayMillis) {
            this.maxRetries = maxRetries;
            this.delayMillis = delayMillis;
        }

        public Observable<?> retryWithDelay(Observable<? extends Throwable> attempts) {
            return attempts.flatMap(BleRetryWithDelayFunc.create(this));
        }

    }
}
