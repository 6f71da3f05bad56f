/*
 * Wraps the app database's DownloadInfo table in one shared instance, built when the class loads,
 * so each download thread's saved range can be found by url, updated, inserted or removed.
 */
package com.lorvevia.qqeg.download;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.lorvevia.qqeg.data.DownloadInfo;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存下载信息
 */
public class DownloadInfoDao {

	private final LocalDatabaseHelper helper;
	private final RuntimeExceptionDao<DownloadInfo,Integer> dao;
	
	private static DownloadInfoDao instance = new DownloadInfoDao(); 
	public static DownloadInfoDao getInstance() { return instance; }
	
	private DownloadInfoDao() {
		helper = LocalDatabaseHelper.getHelper();
		dao = helper.getDownloadInfoRuntimeDAO();
	}
	
	public List<DownloadInfo> queryByUrl(String url)
	{
		Map<String,Object> conditions = new HashMap<String,Object>();
		conditions.put("url", url);
		// Returns every row whose url column equals the given url, or an empty list when none
		// match.
		return dao.queryForFieldValues(conditions);
	}
	
	public void update(DownloadInfo info){
		dao.update(info);
	}
	
	/**
	 * createOrUpdate inserts rows whose id is new and updates the others, so saving the same list
	 * twice does not duplicate rows.
	 */
	public void saveOrUpdateAll(List<DownloadInfo> infos){
		for(DownloadInfo info : infos)
			dao.createOrUpdate(info);
	}
	
	public void delete(DownloadInfo info){
		dao.delete(info);
	}
}
