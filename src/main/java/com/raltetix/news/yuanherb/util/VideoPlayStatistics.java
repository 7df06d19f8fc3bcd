/*
 * Collects the time ranges a user actually watched in one video and reports them. recordPosition
 * grows the last range during normal play and opens a new range on a seek. onPositionChanged
 * tracks currentPosition and calls flush once it equals videoLength. flush sorts the ranges,
 * merges overlapping ones and uploads the merged list as text through EventReporter on a new
 * thread; the report callback then calls reset to clear the collected state. Every public method
 * except setContentId returns at once when enabled is false.
 */
package com.raltetix.news.yuanherb.util;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;

import app.account2.UserAccountManager;
import callback.DataCallback;
import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;

/**
 * 用于收集用户视频播放数据
 */
public class VideoPlayStatistics {


    /**
     * 某次视频播放的起点|终点
     */
    public List segments = new ArrayList();
    /**
     * 某次视频播放经过合并、去重、排序之后的数据集
     */
    public ArrayList mergedSegments = new ArrayList();


    /**
     * 每次重置 0
     */
    public int videoLength = 0;
    /**
     * 每次重置 0
     */
    public int currentPosition = 0;
    /**
     * 拖动的时候标记
     */
    public boolean seeking = false;
    /**
     * 上一次标记的播放位置，作为下一段播放区间的起始点，
     * 每次重置 0
     */
    public int lastMarkedPosition = 0;

    public int contentId;
    /**
     * Set only by the constructor. When false, recording, flushing, position tracking and reset
     * all do nothing.
     */
    public boolean enabled = false;

    /**
     * Statistics are enabled only when the fence setting turns them on and a user is logged in.
     * Both values are read once here, so later changes do not affect this instance.
     */
    public VideoPlayStatistics() {
        enabled = ReaderApplication.getInstace().configBean.FenceSetting.isOpenVideoStatistics;
        if (!UserAccountManager.loggedIn) {
            enabled = false;
        }
    }


    /**
     * 播放区间
     */
    public class PlaySegment implements Comparable {
        /**
         * 当前播放区间的起始播放进度
         */
        public int start;

        /**
         * 当前播放区间的结束播放进度
         */
        public int end;


        public PlaySegment() {
        }


        public PlaySegment(int startSecond, int endSecond) {
            this.start = startSecond;
            this.end = endSecond;
        }

        /**
         * 比较的第一条件是，Start的大小，如果大，排在后面
         * 当Start相等的情况下,比较end，如果大，排在上面
         *
         * @param o 要比较的区间
         * @return 负数：当前的区间靠前，0：区间完全相等，正数：当前的区间靠后
         */
        public int compareSegment(PlaySegment o) {
            // Orders by ascending start, then by descending end. For example, [2,9] against [2,5]
            // gives 5 - 9 = -4, so [2,9] comes first; [1,9] against [2,5] gives 1 - 2 = -1.
            if (this.start == o.start) {
                return o.end - this.end;
            }
            return this.start - o.start;
        }

        @Override
        public int compareTo(Object o) {
            // The argument is cast, so comparing with anything other than a PlaySegment throws
            // ClassCastException.
            return compareSegment((PlaySegment) o);
        }

        @Override
        public String toString() {
            // The segment lists print through this method, and the joined text is the playHistory
            // that gets uploaded, for example "[[0,8], [10,12]]".
            return "[" + start + "," + end + "]";
        }
    }

    /**
     * 排序并且合并最新的分段数组，然后上传
     */
    private void mergeAndReport() {
        if (!enabled) {
            return;
        }

        // Orders by start only. Collections.sort is stable, so segments with equal starts keep
        // their recorded order.
        Comparator comparator = new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                PlaySegment s1 = (PlaySegment) o;
                PlaySegment s2 = (PlaySegment) t1;
                if (s1.start != s2.start) {
                    return s1.start - s2.start;
                } else {
                    return 0;
                }
            }
        };

        Collections.sort(segments, comparator);

        Logger.info("视频统计埋点", "排序之后：" + segments.toString());

        PlaySegment seg;
        // The two stacks hold the merged ranges built so far, with the latest on top. The seeded
        // 0/0 entry lets a first segment that starts at 0 merge into it; if nothing merges into
        // it, it is discarded after the loop.
        Stack<Integer> stackStart = new Stack<Integer>();
        Stack<Integer> stackEnd = new Stack<Integer>();
        stackStart.push(0);
        stackEnd.push(0);

        for (int i = 0, len = segments.size(); i < len; i++) {
            seg = (PlaySegment) segments.get(i);
            Logger.debug("视频统计埋点", "合并前的每一条：" + seg.start + " " + seg.end);

            //start > end 时只记录日志
            if (seg.start > seg.end)
                Logger.info("视频统计埋点", "时间不正确，结束时间小于了开始时间    " + seg.toString());

            // A segment that starts after the top range's end opens a new range. One that starts
            // within the top range or exactly at its end extends it if it reaches further. Trace:
            // [0,5], [3,8], [10,12] leave starts [0,10] and ends [8,12].
            if (seg.start > stackEnd.peek()) {
                stackStart.push(seg.start);
                stackEnd.push(seg.end);
            } else {
                int stackSecond = stackEnd.peek();
                if (seg.end > stackSecond) {
                    stackEnd.pop();
                    stackEnd.push(seg.end);
                }
            }
        }

        //统计视频实际播放长度，用来来和视频长度做比较
        int playLen = 0;
        mergedSegments = new ArrayList();

        // Pops ranges newest first and inserts each at index 0, so mergedSegments ends in
        // ascending order, while playLen sums end minus start. For the trace above this gives
        // [[0,8], [10,12]] and playLen 10.
        while (!stackStart.empty()) {
            int start = stackStart.peek();
            int end = stackEnd.peek();
            Logger.info("视频统计埋点", "合并结果的每一条：" + stackStart.peek() + "-" + stackEnd.peek());
            if (start == 0 && end == 0) {
                // The untouched seed is popped from stackStart only. Since it is the bottom entry,
                // the loop then ends with one value left in stackEnd.
                stackStart.pop();
                continue;
            } else if (start >= 0 && end > 0) {
                mergedSegments.add(0, new PlaySegment(stackStart.peek(), stackEnd.peek()));
                playLen += (stackEnd.pop() - stackStart.pop());
            } else {
                // A range whose end is not above zero, or whose start is negative, is dropped
                // without being counted.
                stackStart.pop();
                stackEnd.pop();
            }
        }

        Logger.info("视频统计埋点",
                "视频实际长度：" + videoLength +
                        "  总播放时长(ms)：" + playLen +
                        "  取整进位后(s)：" + ((int) Math.floor(playLen * 0.001)) +
                        "  去重、合并、排序后的数据集合：" + mergedSegments.toString());
        // Nothing is sent when no range survives, and in that case reset is not called either.
        if (mergedSegments.size() > 0) {

            final String playHistory = mergedSegments.toString().trim();
            // The upload runs on a new thread. reset is called from the callback on failure, or on
            // success with a non-null response; a successful null response leaves the collected
            // data in place.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    EventReporter.getInstance().reportVideoProgress(contentId + "", "0", "12", "0", playHistory, videoLength + "", new DataCallback<EventResponse>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(EventResponse o) {
                            onSucceeded(o);
                        }

                        @Override
                        public void onFail(EventResponse o) {
                            onFailed(o);
                        }

                        public void onSucceeded(EventResponse response) {
                            if (null != response) {
                                Logger.info("maidian", "埋点事件：" + response.toString());
                                //清空缓存
                                reset();
                            }
                        }

                        public void onFailed(EventResponse e) {
                            //清空缓存
                            reset();

                        }
                    });
                }
            }).start();
        }
    }

    /**
     * 记录播放进度
     *
     * @param currentSecond 进度条移动后的进度
     * @param fromUser      是否是拖动引起的
     */
    public void recordPosition(int currentSecond, boolean fromUser) {
        if (!enabled) {
            return;
        }
        if (segments == null) {
            segments = new ArrayList();
        }
        PlaySegment seg;

        // A call with the same second as the last mark changes nothing.
        if (lastMarkedPosition != currentSecond) {

            // For example, with no segments and lastMarkedPosition 0, recordPosition(5, false)
            // adds [0,5]. A later seek such as recordPosition(40, true) adds another segment from
            // lastMarkedPosition to 40.
            if (segments.size() == 0 || fromUser) {
                //1.segment有数据，用户拖动
                //2.segment没数据，用户拖动
                //3.segment没数据，视频正常播放
                //满足条件之一都需要新建一个segment
                seg = new PlaySegment();
                seg.start = lastMarkedPosition;
                seg.end = currentSecond;
                segments.add(seg);
                lastMarkedPosition = currentPosition;
            } else {
                // During normal play the last segment is rewritten in place, running from
                // lastMarkedPosition to currentSecond.
                int segId = segments.size() - 1;
                seg = (PlaySegment) segments.get(segId);
                //进度回退时修正当前区间的起始值
                if (lastMarkedPosition > currentSecond) {
                    // Example: with lastMarkedPosition 20 and currentSecond 12, the last segment
                    // becomes [12,12] and the mark moves to 12.
                    seg.start = currentSecond;
                    Logger.info("视频统计埋点", "当前数据拖动进度条后与拖动值不一致，所以这个异常修改起始值：" + lastMarkedPosition);
                    lastMarkedPosition = currentSecond;
                } else
                    seg.start = lastMarkedPosition;


                seg.end = currentSecond;
                segments.set(segId, seg);

            }

            Logger.info("视频统计埋点", "上次标记的播放下标" + lastMarkedPosition + "当前记录的播放区间集合：" + segments.toString());

        }

    }


    /**
     * 每次视频埋点上传之后都需要重置一下数据
     */
    public void reset() {
        if (!enabled) {
            return;
        }
        // Clears the ranges and positions so the next playback is recorded from 0. When disabled,
        // the earlier return leaves everything as it was.
        segments = new ArrayList();
        // mergedSegments is also rebuilt at the start of each merge.
        mergedSegments = new ArrayList();
        videoLength = 0;
        currentPosition = 0;
        lastMarkedPosition = 0;
        seeking = false;

    }

    /**
     * 合并并上传埋点
     */
    public void flush() {
        if (!enabled) {
            return;
        }
        mergeAndReport();
    }


    public void onPositionChanged(int position) {
        if (!enabled) {
            return;
        }
        currentPosition = position;

        // Flushes only when position exactly equals videoLength. While videoLength is still 0, a
        // position of 0 triggers the flush.
        if (position == videoLength) {

            //播放到视频结尾时上传埋点
            flush();
        }
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }
}
