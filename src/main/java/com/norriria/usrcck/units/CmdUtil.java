/*
 * Runs one command line through a fresh sh process and collects stdout, stderr and the exit status
 * into a Result. execute() writes the command and an exit to the shell's stdin, drains stdout on
 * the calling thread and stderr on a helper thread, then waits for the process. readBuffer joins
 * lines with newline separators.
 */
package com.norriria.usrcck.units;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CmdUtil {

    private static final String TAG = "CmdUtil";

    private static final String COMMAND_SH = "sh";
    /**
     * Sent after the command so the shell terminates and both output streams reach end of stream,
     * which the blocking reads depend on.
     */
    private static final String COMMAND_EXIT = "exit\n";
    private static final String COMMAND_LINE_END = "\n";

    public static Result execute(String command) {
        BstLog.i(TAG, "execute() command = " + command);

        // An empty command, or any I/O or interrupt failure, returns this Result with code ERROR
        // (-1) and the text fields left null.
        Result result = new Result();
        if (TextUtils.isEmpty(command)) {
            BstLog.w(TAG, "WARNING: command should not be null or empty");
            return result;
        }

        Process process = null;
        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec(COMMAND_SH);
            os = new DataOutputStream(process.getOutputStream());
            // The command is trimmed and encoded with the platform default charset.
            os.write(command.trim().getBytes());
            os.writeBytes(COMMAND_LINE_END);
            os.flush();

            os.writeBytes(COMMAND_EXIT);
            os.flush();

            BufferedReader successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            BufferedReader errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

            // 先读完输出再等进程结束：管道写满时子进程会阻塞；错误输出在另一线程读
            Thread errorThread = new Thread(() -> {
                try {
                    result.error = readBuffer(errorReader);
                } catch (IOException e) {
                    BstLog.e(TAG, e.getMessage());
                }
            });
            errorThread.start();
            result.success = readBuffer(successReader);
            errorThread.join();
            // The status is that of the shell, which with a bare exit is the status of the last
            // command run.
            result.code = process.waitFor();

            BstLog.i(TAG, "result = " + result);
        } catch (IOException e) {
            e.printStackTrace();
            BstLog.e(TAG, e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            BstLog.e(TAG, e.getMessage());
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    BstLog.e(TAG, e.getMessage());
                }
            }

            if (process != null) {
                // Runs on every path, including exceptions, so no sh process is left behind.
                process.destroy();
            }
        }

        return result;
    }

    /**
     * Reads until end of stream, joining lines with '\n' and adding no trailing newline. No output
     * gives "".
     */
    private static String readBuffer(BufferedReader bufferedReader) throws IOException {
        StringBuilder builder = new StringBuilder();

        String line = null;
        while ((line = bufferedReader.readLine()) != null) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(line);
        }

        return builder.toString();
    }

    public static final class Result {

        public static final int SUCCESS = 0;
        public static final int ERROR = -1;

        /**
         * Starts as ERROR and is overwritten only by waitFor.
         */
        public int code = ERROR;
        String error;
        String success;

        @Override
        public String toString() {
            return "Result{" +
                    "code=" + code +
                    ", error='" + error + '\'' +
                    ", success='" + success + '\'' +
                    '}';
        }
    }
}
