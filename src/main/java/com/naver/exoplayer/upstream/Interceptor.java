package com.naver.exoplayer.upstream;

/** Gives the data for a key, or null to leave it to the next interceptor (InterceptingDataSource). */
public interface Interceptor<T> {
    T intercept(T key);
}
