/*
 * Contract for cache file operations: length, setLength and delete address a file by cache key,
 * while read fills a caller buffer and returns the count read.
 */
package videocache;

import com.smart.system.videoplayer.videocache.ProxyCacheException;

public interface FileCache {

    /**
     * 文件长度
     */
    long length(String cacheKey) throws ProxyCacheException;

    /**
     * 读取数据到buffer，返回读取的数据长度
     */
    int read(byte[] buffer) throws ProxyCacheException;

    /**
     * 删除
     */
    void delete(String cacheKey) throws ProxyCacheException;

    /**
     * 设置长度
     */
    void setLength(String cacheKey, long len) throws ProxyCacheException;
}
