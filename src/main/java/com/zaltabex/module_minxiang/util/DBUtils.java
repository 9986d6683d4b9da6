package com.zaltabex.module_minxiang.util;

import android.content.Context;

import com.lansadex.lib_base.utils.LoggerUtils;
import com.lansadex.lib_base.utils.MMKVUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBUtils {

    /**
     * 拷贝到正常文件夹里
     */
    public static void copyDbFile(Context context, String dbname) {

        // The asset and the target database file share this name.
        File dbFile = context.getDatabasePath(dbname);
        // The "isCopy" flag of each name is saved only after a full write and flush, so a failed
        // copy runs again on the next call; once set, later calls for that name skip copying.
        if (!MMKVUtils.INSTANCE.get("isCopy" + dbname,false)) {
            InputStream is = null;
            FileOutputStream os = null;
            try {
                is = context.getAssets().open(dbname);
                // Opening the stream truncates any existing file at the database path.
                os = new FileOutputStream(dbFile);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.flush();
                MMKVUtils.INSTANCE.save("isCopy" + dbname,true);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Streams are closed whether the copy succeeded or threw.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            LoggerUtils.INSTANCE.d("数据库复制成功---------" + dbname);
        }else{
            LoggerUtils.INSTANCE.d("数据库已经复制过---------" + dbname);
        }
    }

}
