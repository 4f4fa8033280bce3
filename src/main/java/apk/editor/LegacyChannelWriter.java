package apk.editor;

import apk.reader.ApkSigningBlockReader;
import apk.signing.ApkSigningBlockInfo;

import com.xiaomi.gamecenter.channel.signing.errors.SigningBlockNotFoundException;
import com.xiaomi.gamecenter.channel.writer.ChannelWriteException;

import java.io.File;
import java.io.IOException;

/**
 * Writes a pair into an APK that has no v2 signature, adding a signing block when there is none.
 */
public class LegacyChannelWriter {

    /** Without {@code replace}, an APK that already holds a value under {@code id} is refused. */
    public static void write(File apk, int id, String value, boolean replace) throws ChannelWriteException {
        try {
            // readBlockValue throws when the APK has no block, which is caught below so the write
            // goes on and adds one.
            if (!replace && ApkSigningBlockReader.readBlockValue(apk, id) != null) {
                throw new ChannelWriteException("The APK already holds a value under id " + id);
            }
        } catch (SigningBlockNotFoundException e) {
            // no block yet: the write adds one
        }
        try {
            // Edits in place. A null comment leaves the ZIP comment as it is.
            ApkSigningBlockInfo.edit(apk, apk, id, value, null);
        } catch (IOException | IllegalArgumentException e) {
            // I/O and argument errors reach the caller as ChannelWriteException, with their
            // message.
            throw new ChannelWriteException("Cannot write the channel into " + apk + ": " + e.getMessage());
        }
    }
}
