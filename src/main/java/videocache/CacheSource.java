/*
 * Contract for a growing cache of one resource: data is appended with write, read back from a
 * given offset, checked against available for how much is cached, and marked finished by complete
 * before close releases it.
 */
package videocache;

import com.smart.system.videoplayer.videocache.ProxyCacheException;

public interface CacheSource {

    /**
     * 当前已缓存长度
     */
    long available() throws ProxyCacheException;

    /**
     * 读取缓存中的数据
     */
    int read(byte[] buffer, long offset, int length) throws ProxyCacheException;

    /**
     * 写入缓存
     */
    void write(byte[] data, int length) throws ProxyCacheException;

    /**
     * 是否缓存完成
     */
    boolean isCompleted();

    /**
     * 文件缓存完成处理
     */
    void complete() throws ProxyCacheException;

    /**
     * 释放
     */
    void close() throws ProxyCacheException;
}
