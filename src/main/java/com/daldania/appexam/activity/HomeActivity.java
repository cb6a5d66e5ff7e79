/*
 * Builds the home menu. On creation it reads the current subject from stored preferences, falling
 * back to "001", and publishes it in AppSession.selectSubject. It then copies bundled assets into
 * DB_PATH and wires the QQ and WeChat share entries. The menu tiles each get a MenuClickListener
 * keyed by a short code. mTencent is created in onCreate and later receives results in
 * onActivityResult, so QQ sharing relies on onCreate having run first.
 */
package com.daldania.appexam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.daldania.appexam.BaseActivity;
import com.daldania.appexam.R;
import com.daldania.appexam.listener.MenuClickListener;
import com.daldania.appexam.listener.ShareToQQListener;
import com.daldania.appexam.session.AppSession;
import com.daldania.appexam.util.SharePreUtils;
import com.daldania.appexam.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 首页界面
 */
public class HomeActivity extends BaseActivity {

	public static final String PACKAGE_NAME = "com.zgwl.appexam";
	/**
	 * Computed once when the class loads as the external storage root plus "/" + PACKAGE_NAME +
	 * "/"; the trailing slash lets copyAssets append file names directly.
	 */
	public static final String DB_PATH = new StringBuilder(Environment
			.getExternalStorageDirectory().getAbsolutePath()).append("/")
			.append(PACKAGE_NAME).append("/").toString();
	LinearLayout ll_zjlx, ll_wdsc, ll_ksdg, ll_qq, ll_wx, ll_tjfx, ll_mnks,
			ll_ctlx, ll_ksjl, ll_jcgm, ll_nzzn, ll_ggmj;
	IWXAPI wxApi;
	/**
	 * The same id is used to create wxApi and to register it in onCreate, so both calls must see
	 * one value.
	 */
	String WX_APP_ID = "YOUR_WX_APP_ID";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		TextView righttext = (TextView) findViewById(R.id.right_text);
		righttext.setVisibility(View.VISIBLE);
		righttext.setText("切换科目");
		righttext.setOnClickListener(new MenuClickListener("qhkm", "切换科目",
				HomeActivity.this));
		hiddenLeftImage();
		
		
		
		String subjectno = null;
		try {
			// A failure here is only logged, leaving subjectno null so the default below applies.
			subjectno = SharePreUtils.getSubjectNo();
		} catch (Exception e1) {
			e1.printStackTrace();
		} //初始化，默认为财经法规001
		if(StringUtils.isEmpty(subjectno)){
			subjectno = "001";
		}
		// Shared with other screens; ScoreActivity, for one, filters exam records by this value.
		AppSession.selectSubject = subjectno;
		//查询手机是否有题库文件，没有就初始化到手机
		File dir = new File(DB_PATH);  
	    if (!dir.exists()) {  
	        dir.mkdirs();   
	    }  
	    try {  
	        // Runs on the main thread during onCreate; files already present are skipped, so later
	        // launches copy only assets still missing from DB_PATH.
	        copyAssets("", DB_PATH);  
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    }  
		
	    // Held in a field because onActivityResult must forward results to the same instance the
	    // QQ share listener was given.
	    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
	    ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
	    ll_qq.setOnClickListener(new ShareToQQListener(this, mTencent));
	    
	    ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
	    wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
	  //将应用的appId注册到微信
	  		wxApi.registerApp(WX_APP_ID);
	    ll_wx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// wechatShare maps 1 to the timeline scene; 0 would send to a chat session
				// instead.
				wechatShare(1);
			}
		});
	    
		
		
		ll_zjlx = (LinearLayout) findViewById(R.id.ll_zjlx);
		ll_zjlx.setOnClickListener(new MenuClickListener("lianxi","章节练习",HomeActivity.this));
		ll_ctlx = (LinearLayout) findViewById(R.id.ll_ctlx);
		ll_ctlx.setOnClickListener(new MenuClickListener("cuoti","错题练习",HomeActivity.this));
		ll_wdsc = (LinearLayout) findViewById(R.id.ll_wdsc);
		ll_wdsc.setOnClickListener(new MenuClickListener("wdsc","我的收藏",HomeActivity.this));
		ll_tjfx = (LinearLayout) findViewById(R.id.ll_tjfx);
		ll_tjfx.setOnClickListener(new MenuClickListener("tjfx","统计分析",HomeActivity.this));
		ll_mnks = (LinearLayout) findViewById(R.id.ll_mnks);
		ll_mnks.setOnClickListener(new MenuClickListener("mnks","模拟考试",HomeActivity.this));
		ll_ksjl = (LinearLayout) findViewById(R.id.ll_ksjl);
		ll_ksjl.setOnClickListener(new MenuClickListener("ksjl","考试记录",HomeActivity.this));
		
		ll_jcgm = (LinearLayout) findViewById(R.id.ll_jcgm);
		ll_jcgm.setOnClickListener(new MenuClickListener("jcgm","购买教材",HomeActivity.this));
		ll_nzzn = (LinearLayout) findViewById(R.id.ll_nzzn);
		ll_nzzn.setOnClickListener(new MenuClickListener("nzzn","拿证指南",HomeActivity.this));
		
		ll_ggmj = (LinearLayout) findViewById(R.id.ll_ggmj);
		ll_ggmj.setOnClickListener(new MenuClickListener("ggmj","过关秘籍",HomeActivity.this));
		ll_ksdg = (LinearLayout) findViewById(R.id.ll_ksdg);
		ll_ksdg.setOnClickListener(new MenuClickListener("ksdg","考试大纲",HomeActivity.this));
		
	}

	Tencent mTencent;
	
	/**
	 * Sends a webpage message through wxApi, which onCreate must already have created and
	 * registered. A flag of 0 selects WXSceneSession, and any other value, such as the 1 used by
	 * the share tile, selects WXSceneTimeline.
	 */
	private void wechatShare(int flag){
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.baidu.com";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "这里填写标题";
		msg.description = "这里填写内容";
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}
 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	
	/**
	 * Recursively copies the entries of asset folder assetDir, where "" means the asset root, into
	 * directory dir, which must end in "/" because child paths are built by concatenation. Only
	 * names ending in "db" or "txt" are handled. Among those, a name with no dot is treated as a
	 * subdirectory, and any other is copied unless the target already exists. An error on one
	 * entry is logged and the loop continues.
	 */
	private void copyAssets(String assetDir, String dir) {  
        String[] files;  
        try {  
            // If listing fails, nothing is copied and the method returns quietly.
            files = this.getResources().getAssets().list(assetDir);  
        } catch (IOException e1) {  
            e1.printStackTrace();  
            return;  
        }  
        File mWorkingPath = new File(dir);  
        // if this directory does not exists, make one.  
        if (!mWorkingPath.exists()) {  
            mWorkingPath.mkdirs();  
        }  
  
        for (int i = 0; i < files.length; i++) {  
            try {  
                String fileName = files[i];  
                  
                // For example, "exam.db" is copied and "notes.pdf" is ignored. A folder named
                // "mydb" is recursed into with assetDir "mydb" and dir + "mydb/".
                if(fileName.endsWith("db")||fileName.endsWith("txt")){
                if (!fileName.contains(".")) {//不含点符号的名称按目录递归复制
                    if (0 == assetDir.length()) {  
                        copyAssets(fileName, dir + fileName + "/");  
                    } else {  
                        copyAssets(assetDir + "/" + fileName, dir + fileName  
                                + "/");  
                    }  
                    continue;  
                }  
                  
                File outFile = new File(mWorkingPath, fileName);  
                  
                // Existing files are never overwritten, so a newer bundled copy does not replace
                // one already on storage.
                if (outFile.exists())  
                    continue;  
                InputStream in = null;  
                if (0 != assetDir.length()) {  
                    in = getAssets().open(assetDir + "/" + fileName);  
                } else {  
                    in = getAssets().open(fileName);  
                }  
                System.out.println("复制的文件："+outFile);
                OutputStream out = null;
                try {
                    out = new FileOutputStream(outFile);  
                    // Transfer bytes from in to out  
                    byte[] buf = new byte[1024];  
                    int len;  
                    while ((len = in.read(buf)) > 0) {  
                        out.write(buf, 0, len);  
                    }  
                } catch (IOException e) {
                    // A partial copy would pass the exists check above at the next start.
                    outFile.delete();
                    throw e;
                } finally {
                    // in is always opened before this try, so it is never null here; out can be
                    // null if FileOutputStream failed.
                    in.close();  
                    if (out != null) {
                        out.close();
                    }
                }
                }
            } catch (FileNotFoundException e) {  
                e.printStackTrace();  
            } catch (IOException e) {  
                e.printStackTrace();  
            }  
  
        }  
    }  
	
}
