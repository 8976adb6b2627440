/*
 * Shows a QR code screen whose "保存" menu item copies the bundled qr_code drawable to
 * DCIM/Strong/qrcode.jpg on external storage. The copy runs only when storage is mounted and the
 * file does not exist yet. A partly written file is deleted on failure, and a finished file is
 * announced to the media scanner so it appears in the gallery. Each outcome is reported with a
 * toast.
 */
package com.zenvivel.strong.ui.square;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.util.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class QRCodeActivity extends BaseActivity {

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("返回");
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, R.id.qrcode_save, 0, "保存"), 1);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
		case R.id.qrcode_save:
			try {
				// Any state other than MEDIA_MOUNTED takes the "SD卡不存在" branch.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
					String root = Environment.getExternalStorageDirectory().getPath();
					String subPath = root + "/DCIM/Strong/";
					File dir = new File(subPath);
			    	if (!dir.exists()) {
			    		// The mkdirs result is not checked; if the folder is missing,
			    		// FileOutputStream throws FileNotFoundException, which shows the failure
			    		// toast below.
			    		dir.mkdirs();
					}
			    	File file = new File(subPath, "qrcode.jpg");
					// An existing file of that name is never overwritten; the user gets the
					// "already there" toast instead.
					if (!file.exists()) {
						InputStream is = getResources().openRawResource(R.drawable.qr_code);
				    	FileOutputStream fos = null;
				    	try {
							fos = new FileOutputStream(file);
					    	byte[] buffer = new byte[256];
					    	int count = 0;
					    	// The resource bytes are copied unchanged in 256-byte chunks until
					    	// read returns -1 at the end of the stream.
					    	while ((count = is.read(buffer)) > 0) {
					    		fos.write(buffer, 0, count);
					    	}
				    	} catch (IOException e) {
				    		// The partial file is removed and the error rethrown so the outer
				    		// catch shows the failure toast.
				    		file.delete();
				    		throw e;
				    	} finally {
				    		// The nested finally closes the input stream even if closing the
				    		// output stream throws.
				    		try {
				    			if (fos != null) {
				    				fos.close();
				    			}
				    		} finally {
				    			is.close();
				    		}
				    	}
				        Uri uri =  Uri.fromFile(file);
				    	// Tells the media scanner about the new file so the gallery lists it.
				    	sendBroadcast(new Intent (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
				        CommonUtils.showToast(this, "保存在相册中");
					} else {
						CommonUtils.showToast(this, "已存在相册中");
					}
				} else {
					CommonUtils.showToast(this, "SD卡不存在");
				}
			} catch (Resources.NotFoundException e) {
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				CommonUtils.showToast(this, "保存失败");
			} catch (IOException e) {
				e.printStackTrace();
				CommonUtils.showToast(this, "保存失败");
			}
			
			break;

		default:
			break;
		}
        // Every item, handled or not, is passed on to the base class, whose return value is
        // returned.
        return super.onOptionsItemSelected(item);
    }
}
