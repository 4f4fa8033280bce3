/*
 * Reads back a log file written by RuntimeLogWriter, decrypts each line, gathers its header values
 * and monitor records, and sends the joined text through uploadLog. The line classifiers
 * resolveLogType, resolveKillType and parseUploadRecord are also called by RuntimeLogWriter while
 * it records. buildLogEntry wraps the text in one entry, which uploadLog sends either alone or
 * together with the records. The file is deleted after a successful send or a version mismatch,
 * and kept when the upload fails.
 */
package app.network.http;

import android.text.TextUtils;
import android.util.Base64;

import app.GlobalConfig;
import app.util2.Base64Utils;
import app.util2.CryptoUtil;

import com.xiaomi.gamecenter.sdk.log.NetworkSuccessStatus;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

// 读取本地缓存的log文件，解密后上传
public class RuntimeLogUploader implements Runnable {

    private static final String TAG = "RuntimeLoggerUploader";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * run does nothing when this file is missing or has length zero.
     */
    private String filePath;
    /**
     * A true value adds the "this log come form file" suffix and makes uploadLog label the entry
     * "file_log" instead of "runtime".
     */
    private boolean fromFile;
    /**
     * Starts empty and is filled from the first "uploadIndex=" line, so a second run on the same
     * instance keeps the first value.
     */
    private String uploadIndex;

    public RuntimeLogUploader(String filePath, boolean fromFile) {
        this.uploadIndex = "";
        this.filePath = filePath;
        this.fromFile = fromFile;
    }

    /**
     * Encrypts the account id and the log text with CryptoUtil and Base64-encodes them, keeping
     * the plain value when either step throws or the value is empty. The network is fixed to
     * "WIFI", extra is empty, and a null or empty uploadIndex becomes "".
     */
    public static LogEntry buildLogEntry(String tag, String sdkName, String logType, String log, String logKey, String fuid, long timeStamp, String uploadIndex) {
        String encryptedLog = log;
        // When the proxy reports the call as supported, its result is returned and the body is
        // skipped; every method here opens this way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, sdkName, logType, log, logKey, fuid, new Long(timeStamp), uploadIndex}, null, changeQuickRedirect, true, 914, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, Long.TYPE, String.class}, LogEntry.class);
        if (result.isSupported) {
            return (LogEntry) result.result;
        }
        String accDid = GlobalConfig.getAccountDid();
        if (!TextUtils.isEmpty(accDid)) {
            try {
                accDid = Base64Utils.encodeBase64(CryptoUtil.encrypt(accDid, "".getBytes("UTF-8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(log)) {
            try {
                encryptedLog = Base64Utils.encodeBase64(CryptoUtil.encrypt(log, "".getBytes("UTF-8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new LogEntry.Builder().setFuid(fuid).setClientInfo(GlobalConfig.clientInfo).setAccountDid(accDid)
                .setPid(android.os.Process.myPid()).setThreadId(Thread.currentThread().getId()).setTag(tag)
                .setSdkName(sdkName).setLogType(logType).setLog(encryptedLog).setExtra("").setLogKey(logKey)
                .setTimeStamp(timeStamp).setDeviceId(account.login.DeviceInfo.getDeviceId(SdkConfig.getAppContext()))
                .setAppVersion(SdkConfig.getAppVersion()).setNetwork("WIFI").setChannel(SdkConfig.getChannel())
                .setUploadIndex(!TextUtils.isEmpty(uploadIndex) ? uploadIndex : "").build();
    }

    /**
     * Only lines starting with "pay" or "login" give a record, and the JSON after the first "&"
     * supplies its fields, with missing keys read as "" or 0. For example,
     * login&{"type":"a","num":2} gives type "a", num 2 and empty strings elsewhere.
     */
    public static MonitorTagData parseUploadRecord(String line) {
        String type = "";
        String desc = "";
        int num = 0;
        String productCode = "";
        String counterCode = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[]{line}, null, changeQuickRedirect, true, 915, new Class[]{String.class}, MonitorTagData.class);
        if (result.isSupported) {
            return (MonitorTagData) result.result;
        }
        // Without any "&", indexOf is -1, so substring(0) takes the whole line, which starts with
        // a letter rather than "{" and so fails to parse, returning null.
        if ((line.startsWith("pay") || line.startsWith("login")) && line.length() > line.indexOf("&") + 1) {
            String json = line.substring(line.indexOf("&") + 1);
            try {
                JSONObject jsonObject = new JSONObject(json);
                type = jsonObject.optString("type");
                desc = jsonObject.optString("client");
                num = jsonObject.optInt("num");
                productCode = jsonObject.optString("appId");
                counterCode = jsonObject.optString("pkgName");
            } catch (JSONException e) {
                return null;
            }
            return new MonitorTagData(type, desc, num, productCode, counterCode);
        }
        return null;
    }

    /**
     * Markers are checked in a fixed order, so a line with both start_login and start_pay counts
     * as login. A line with no marker keeps the current type, or gives "other" only when that type
     * is empty. For example, type "pay" with line "hello" stays "pay".
     */
    public static String resolveLogType(String logType, String line) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logType, line}, null, changeQuickRedirect, true, 911, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(line)) {
            if (line.contains("start_login")) {
                logType = "login";
            } else if (line.contains("start_pay")) {
                logType = "pay";
            } else if (line.contains("Role_upload_start")) {
                logType = "roleUpload";
            } else if (TextUtils.isEmpty(logType)) {
                logType = "other";
            }
        }
        return logType;
    }

    /**
     * "binderDied:" always gives "killGame". "UIInterruptReport:" gives "mayKillGame" only for
     * lines read from a file, so the same line seen live by RuntimeLogWriter gives "".
     */
    public static String resolveKillType(String line, boolean isFromFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{line, new Byte(isFromFile ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 912, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (line.contains("binderDied:")) {
            return "killGame";
        }
        if (!isFromFile || !line.contains("UIInterruptReport:")) {
            return "";
        }
        return "mayKillGame";
    }

    /**
     * Reverses RuntimeLogWriter.encrypt: it Base64-decodes without line wrapping (flag 2), then
     * DES-decrypts (mode 2) with a key built from RuntimeLogWriter.TAG. Both classes must
     * therefore share that key source. Any failure returns the input unchanged, so lines that fail
     * to decrypt still reach run's checks.
     */
    private String decrypt(String cipherText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cipherText}, this, changeQuickRedirect, false, 913, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            DESKeySpec keySpec = new DESKeySpec(RuntimeLogWriter.TAG.getBytes("UTF-8"));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            byte[] decoded = Base64.decode(cipherText, 2);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, secretKey);
            return new String(cipher.doFinal(decoded));
        } catch (Exception e) {
            return cipherText;
        }
    }

	@Override
	public void run() {
		String killReason;
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 909, new Class[0],
				Void.TYPE).isSupported) {
			File file = new File(this.filePath);
			if (file.exists() && file.length() != 0) {
				StringBuffer logToCache = new StringBuffer();
				// Set once the joined text reaches MAX_LOG_SIZE; it ends the loop and marks the
				// upload as truncated.
				boolean cutLog = false;

				String logPath = this.filePath;
				String logType = "";
				String killType = "";
				String fStamp = "";
				String logCode = "";
				String curAppVer = "";
				List<MonitorTagData> offlineItems = new LinkedList<>();

				LineNumberReader reader = null;
				FileInputStream inputReader = null;

				try {
					inputReader = new FileInputStream(logPath);
					reader = new LineNumberReader(new InputStreamReader(inputReader));

					String line = reader.readLine();
					while (line  !=  null && !cutLog) {
						line = decrypt(line);
						// A prefix match is enough here, but the check after the loop needs an
						// exact match, so a longer line still gets the file dropped.
						if (TextUtils.isEmpty(curAppVer) && line.startsWith(SdkConfig.getAppVersion())) {
							curAppVer = line;
						}
						MonitorTagData perItemData = parseUploadRecord(line);
						if (perItemData != null) {
							offlineItems.add(perItemData);
						}
						// Header values come from their first occurrence only.
						if (TextUtils.isEmpty(this.uploadIndex) && line.startsWith("uploadIndex=")) {
							this.uploadIndex = line.replace("uploadIndex=", "");
						}
						if (TextUtils.isEmpty(fStamp) && line.startsWith("fuid:")) {
							fStamp = line.replace("fuid:", "");
						}
						if (TextUtils.isEmpty(logCode) && line.startsWith("type=")) {
							logCode = line.replace("type=", "");
						}
						// The length is checked before appending, so the text can pass the cap by
						// one line. For example, at 4194300 chars a 10-char line is still added,
						// giving 4194312. The next line is classified but not added, and the loop
						// stops.
						if (((long) logToCache.length()) < RuntimeLogWriter.MAX_LOG_SIZE) {
							logToCache.append(line).append("&&");
						} else {
							cutLog = true;
						}
						logType = RuntimeLogUploader.resolveLogType(logType, line);
						// Only the first non-empty kill type is kept, so a later "binderDied:"
						// does not replace an earlier "mayKillGame".
						if (TextUtils.isEmpty(killType)) {
							killType = RuntimeLogUploader.resolveKillType(line, true);
						}
						line = reader.readLine();
					}
				} catch (IOException ioe) {
					ioe.printStackTrace();
				} finally {
					try {
						if (reader != null) {
							reader.close();
						}
						if (inputReader != null) {
							inputReader.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// 日志文件中的版本号与当前版本不一致时直接丢弃
				if (!TextUtils.equals(curAppVer, SdkConfig.getAppVersion())) {
					file.delete();
					return;
				}
				// For example, kill type "killGame" and index "5" give "killGame_5", and an empty
				// kill type gives "5".
				if (!TextUtils.isEmpty(this.uploadIndex)) {
					if (TextUtils.isEmpty(killType)) {
						killType = this.uploadIndex;
					} else {
						killType = killType + "_" + this.uploadIndex;
					}
				}
				killReason = killType;
				if (!TextUtils.isEmpty(logToCache)) {
					if (this.fromFile) {
						logToCache.append("this log come form file");
					}
					String logContent = logToCache.toString();
					boolean strTooLong = cutLog && !TextUtils.equals("PayResultSucceed", logType);
					// On failure the method returns before the delete below, so the file stays on
					// disk.
					if (!uploadLog(logContent, offlineItems, logType, logCode, killReason, fStamp,
							this.fromFile, strTooLong, this.uploadIndex)) {
						return;
					}
				}
				file.delete();
				return;
			}
		}
	}


    /**
     * Returns true only for a non-null result with OK status. For example, fromFile true,
     * killReason "killGame_5" and strTooLong give the key "file_log_killGame_5_strTooLong".
     */
    public static boolean uploadLog(String log, List<MonitorTagData> list, String type, String logCode, String killReason, String fuid, boolean fromFile, boolean strTooLong, String uploadIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{log, list, type, logCode, killReason, fuid, new Byte(fromFile ? (byte) 1 : 0), new Byte(strTooLong ? (byte) 1 : 0), uploadIndex}, null, changeQuickRedirect, true, 910, new Class[]{String.class, List.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String content = log.replaceAll("\n", "&&");
        String desc;
        if (fromFile) {
            desc = "file_log";
        } else {
            desc = "runtime";
        }
        if (!TextUtils.isEmpty(killReason)) {
            if (TextUtils.isEmpty(desc)) {
                desc = killReason;
            } else {
                desc = desc + "_" + killReason;
            }
        }
        String logKey = strTooLong ? desc + "_strTooLong" : desc;
        LogEntry logEntry = buildLogEntry("", SdkConfig.getSdkName(), type, content, logKey, fuid, System.currentTimeMillis(), uploadIndex);
        ReportBatch onlineLog = new ReportBatch();
        onlineLog.getLogs().add(logEntry);
        ReportResult reportResult;
        // When there are monitor records, the log and a MonitorRequest with
        // GlobalConfig.monitorKey go in one payload.
        if (list != null && list.size() > 0) {
            MonitorRequest monitorRequest = new MonitorRequest(list, GlobalConfig.monitorKey, "");
            UploadPayload uploadPayload = new UploadPayload(onlineLog.getLogs(), monitorRequest);
            reportResult = ReportClient.getInstance().reportMonitorData(uploadPayload);
        } else {
            reportResult = ReportClient.getInstance().reportOnlineLog(onlineLog);
        }
        return reportResult != null && reportResult.getStatus() == NetworkSuccessStatus.OK;
    }
}
