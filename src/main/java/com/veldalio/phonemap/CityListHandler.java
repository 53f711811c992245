/*
 * Activity counterpart of the fragment handler. CityLookupTask posts 103 when no response body
 * comes back and 202 for any other failure, and each becomes a long toast. Other codes do nothing.
 */
package com.veldalio.phonemap;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

// 处理工作线程结果
class CityListHandler extends Handler
{
	final CityListActivity activity;

	CityListHandler(CityListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch (msg.what) {
		case 103:
			Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_LONG).show();	
			break;
		case 202:
			Toast.makeText(activity, "搜索失败，请重新选择城市", Toast.LENGTH_LONG).show();
			break;
		}	
	}

}
