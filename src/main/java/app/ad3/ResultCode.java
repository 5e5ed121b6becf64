package app.ad3;

/**
 * Callers compare against SUCCEED; every other constant names the check that failed.
 */
public enum ResultCode {

	/** 校验成功 */
	SUCCEED, 
	
	/** apk文件不存在 */
	APP_FILE_NOT_EXIST, 
	
	/** 应用未安装 */
	APP_NOT_INSTALL, 
	
	/** 应用未激活 */
	APP_NOT_ACTIVE, 
	
	/** h5未下载、安装、打开 */
	H5_NOT_DOWN_INSTALL_ACTIVE, 
	
	/** 重复上报 */
	REPETITION_REPORT
	;
}
