/*
 * Writes lines given to offerLine into a file as encrypted entries after a three-line header, and
 * keeps a joined plain copy in memory. run polls the queue until finish has been called and the
 * queue is empty, or until the copy reaches MAX_LOG_SIZE. It then uploads the copy on the
 * LogManager executor and deletes the file on success, or deletes the file at once when uploading
 * is disabled. RuntimeLogUploader.run reads this same file layout back with the same TAG-based
 * key.
 */
package app.network.http;

import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.gamecenter.sdk.log.LogManager;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

// 将log加密缓存至本地，内容长度超过MAX_LOG_SIZE后停止记录并上传
public class RuntimeLogWriter implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "RuntimeLogWriter";
    /**
     * offerLine fills this queue from any thread, and run drains it.
     */
    private LinkedBlockingQueue<String> pendingLines;
    private String filePath;
    /**
     * Lines offered before finish are still written, because run also waits for the queue to
     * empty.
     */
    private boolean finished;
    // 缓存的log内容不能超过MAX_LOG_SIZE
    public static final long MAX_LOG_SIZE = 2048 * 2048;
    private String uploadIndex;
    private String channel;

    public RuntimeLogWriter(String filePath, String uploadIndex, String platformType) {
        this.pendingLines = new LinkedBlockingQueue<>();
        this.finished = false;
        this.filePath = filePath;
        this.uploadIndex = uploadIndex;
        this.channel = platformType;
    }

    public String getFilePath() {
        return filePath;
    }

    private void deleteLogFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new File(this.filePath).delete();
    }

    /**
     * Reopens the file in append mode for each call and closes it. IO errors are printed and the
     * entry is skipped, while other throwables close the writer and propagate.
     */
    private void appendToFile(String logFile, String stringToLog) {
        if (PatchProxy.proxy(new Object[]{logFile, stringToLog}, this, changeQuickRedirect, false, 888, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileWriter fWriter = null;
        try {
            File file = new File(this.filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            fWriter = new FileWriter(logFile, true);
            fWriter.write(stringToLog);
            try {
                fWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            if (fWriter != null) {
                try {
                    fWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (fWriter != null) {
                try {
                    fWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }
    }

    public void offerLine(String line) {
        if (PatchProxy.proxy(new Object[]{line}, this, changeQuickRedirect, false, 886, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pendingLines.offer(line);
    }

    public void finish() {
        this.finished = true;
    }

    /**
     * Applies DES (mode 1) with the TAG bytes as key, then Base64 without wrapping (flag 2),
     * giving one line per entry. On failure the plain text is written as it is.
     */
    private String encrypt(String plainText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{plainText}, this, changeQuickRedirect, false, 890, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            DESKeySpec keySpec = new DESKeySpec(TAG.getBytes("UTF-8"));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(1, secretKey);
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")), 2);
        } catch (Exception e) {
            return plainText;
        }
    }

	@Override
	public void run() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 887, new Class[0],
				Void.TYPE).isSupported) {
			StringBuilder logToSave = new StringBuilder();
			String dataTime = new SimpleDateFormat("", Locale.getDefault()).format(new Date());
			String uploadIndex = "uploadIndex=" + this.uploadIndex;
			// The version goes in plain text, and RuntimeLogUploader compares it with the running
			// version.
			appendToFile(this.filePath, encrypt(uploadIndex) + "\n");
			appendToFile(this.filePath, encrypt(dataTime) + "\n");
			appendToFile(this.filePath, SdkConfig.getAppVersion() + "\n");
			logToSave.append(uploadIndex).append("&&").append(dataTime).append("&&");

			List<MonitorTagData> logTags = new LinkedList();
			String logType = "";
			boolean cutLog = false;
			String killGame = "";
			// 轮询队列，直到写入结束且队列为空，或log内容超出上限
			while (!((this.finished && this.pendingLines.size() == 0) || cutLog)) {
				String line = null;

				try {
					// The 100 ms limit lets a finish call be noticed when no lines arrive, and an
					// interrupt leaves line null.
					line = (String) this.pendingLines.poll(100, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
				}
				if (!TextUtils.isEmpty(line)) {
					MonitorTagData monitorTagData = RuntimeLogUploader.parseUploadRecord(line);
					if (monitorTagData != null) {
						logTags.add(monitorTagData);
					}
					// Each accepted line is written as two entries: the encrypted "fuid:" session
					// id, then the encrypted line.
					if (((long) logToSave.length()) < MAX_LOG_SIZE) {
						appendToFile(this.filePath, encrypt("fuid:" + SdkConfig.getSessionId()) + "\n");
						appendToFile(this.filePath, encrypt(line) + "\n");
						logToSave.append(line).append("&&");
					} else {
						cutLog = true;
					}
					logType = RuntimeLogUploader.resolveLogType(logType, line);
					// This is recomputed for every line, so the last line decides, whereas
					// RuntimeLogUploader keeps the first.
					killGame = RuntimeLogUploader.resolveKillType(line, false);
				}
			}
			if (!TextUtils.isEmpty(this.uploadIndex)) {
				if (TextUtils.isEmpty(killGame)) {
					killGame = this.uploadIndex;
				} else {
					killGame = killGame + "_" + this.uploadIndex;
				}
			}
			String killReason = killGame;
			String logContent = logToSave.toString();

			if (LogManager.getInstance().isUploadEnabled()) {
				if (!TextUtils.isEmpty(logContent)) {
					boolean strTooLong = cutLog && !TextUtils.equals("Login_succeed", logType);
					String finalLogType = logType;
					// 上传成功后删除日志文件
					LogManager.getInstance().getExecutor().execute(new Runnable() {
						@Override
						public void run() {
							if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 892,
									new Class[0], Void.TYPE).isSupported) {
								// The channel is passed as the log code and the session id as
								// fuid, and a failed upload leaves the file on disk.
								if (RuntimeLogUploader.uploadLog(logContent, logTags, finalLogType,
										RuntimeLogWriter.this.channel, killReason,
										Long.toString(SdkConfig.getSessionId()),
										false, strTooLong, RuntimeLogWriter.this.uploadIndex)) {
									RuntimeLogWriter.cleanUp(RuntimeLogWriter.this);
								}
							}
						}
					});
				}
			} else {
				deleteLogFile();
			}

		}
	}


    /**
     * The inner Runnable uses this to delete the outer instance's file.
     */
    public static void cleanUp(RuntimeLogWriter runtimeLogWriter) {
        if (!PatchProxy.proxy(new Object[]{runtimeLogWriter}, null, changeQuickRedirect, true, 891, new Class[]{RuntimeLogWriter.class}, Void.TYPE).isSupported) {
            runtimeLogWriter.deleteLogFile();
        }
    }

    public static String getChannel(RuntimeLogWriter runtimeLogWriter) {
        return runtimeLogWriter.channel;
    }

    public static String getUploadIndex(RuntimeLogWriter runtimeLogWriter) {
        return runtimeLogWriter.uploadIndex;
    }
}
