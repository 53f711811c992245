/*
 * Turns failure codes from RegionQueryTask into long toasts on the fragment's activity: 103 when
 * no response came back, and 202 for a non-OK status or a parse error. Other codes are ignored.
 */
package com.veldalio.phonemap;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/*处理工作线程结果*/
class CityListFragmentHandler extends Handler
{
	final CityListFragment fragment;

	CityListFragmentHandler(CityListFragment cityListFragment) {
		this.fragment = cityListFragment;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch (msg.what) {
		case 103:
			Toast.makeText(fragment.getActivity(), "请检查网络连接", Toast.LENGTH_LONG).show();	
			break;
		case 202:
			Toast.makeText(fragment.getActivity(), "搜索失败，请重新选择城市", Toast.LENGTH_LONG).show();
			break;
		}	
	}

}
