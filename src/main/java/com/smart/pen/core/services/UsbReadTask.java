/*
 * Reads packets from the claimed endpoint on a background thread and passes each one, on the main
 * thread, to DotPacketParser and then to the service's point listeners. The loop runs until
 * service.reading is cleared, or until the device or connection goes null. In that second case the
 * task returns CONNECT_FAIL and handleResult starts connecting again. The one UsbRequest is reused
 * for every read and closed when the loop ends.
 */
package com.smart.pen.core.services;

import android.hardware.usb.UsbRequest;
import android.os.AsyncTask;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

import com.smart.pen.core.type.PenConnectState;
import com.smart.pen.core.parser.DotPacketParser;

/**
 * USB类型笔接读取线程
 */
class UsbReadTask extends AsyncTask<Void, ByteBuffer, PenConnectState> {

    final UsbPenService service;

    UsbReadTask(UsbPenService s) {
        this.service = s;
    }

    @Override
    protected PenConnectState doInBackground(Void... params) {
        PenConnectState state = PenConnectState.CONNECTED;
        // One queued request fills at most one packet of the endpoint's maximum size.
        final int readMax = service.endpoint.getMaxPacketSize();// 一次读取最大字节数,即端点最大包大小
        ByteBuffer buffer = ByteBuffer.allocate(readMax);
        buffer.order(ByteOrder.nativeOrder());
        UsbRequest request = new UsbRequest();
        // If initialization fails, the task skips the loop and returns CONNECTED, which
        // handleResult takes as no reason to reconnect.
        boolean canRead = request.initialize(service.connection, service.endpoint);
        if (canRead) {
            service.reading = true;
            // 设置打开笔数据
            byte[] openCommand = new byte[]{0x02, 0x04, (byte) 0x80, (byte) 0xB5, 0x01, 0x01};
            // Sent once before reading starts: six bytes with a 10 ms timeout, and the returned
            // count is only logged.
            int count = service.connection.controlTransfer(0x21, 9, 0x0200, 0x0000, openCommand, 6, 10);
            Log.v(UsbPenService.TAG, "transfer:" + count);
            // disconnect nulls device and connection, so a detach during reading leaves the loop
            // through the else branch.
            while (service.reading) {
                if (null != service.device && null != service.connection) {
                    request.setClientData(service);
                    // Resets the position so each queued read writes from the start of the buffer.
                    buffer.clear();
                    if (request.queue(buffer, readMax)) {
                        // requestWait blocks until some request on the connection completes; data
                        // is published only when that request is this one.
                        if (service.connection.requestWait() == request) {
                            // A copy of just the bytes read, since the loop refills the buffer.
                            publishProgress(ByteBuffer.wrap(Arrays.copyOf(buffer.array(), buffer.position())));
                        }
                    }
                    try {
                        // A short pause between reads.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The connection vanished while the task was still meant to read, so the
                    // result asks for a reconnect.
                    state = PenConnectState.CONNECT_FAIL;
                    break;
                }
            }
        }
        // Runs on every exit path, including a failed initialize, so the request is always closed.
        buffer.clear();
        request.close();
        return state;
    }

    @Override
    protected void onPostExecute(PenConnectState result) {
        handleResult(result);
    }

    @Override
    protected void onProgressUpdate(ByteBuffer... values) {
        deliverData(values);
    }

    /**
     * 在主线程处理结果
     * 
     * @param result
     */
    protected void handleResult(PenConnectState result) {
        // A loop ended by stopReading returns CONNECTED, so a normal disconnect does not restart
        // connecting.
        if (result != PenConnectState.CONNECTED) {
            service.startConnecting(null);
        }
    }

    /**
     * 在主线程处理数据
     * 
     * @param data
     */
    protected void deliverData(ByteBuffer... data) {
        // Each publish carries one buffer that wraps a copy sized to the bytes read, so array()
        // holds exactly that transfer.
        List packets = DotPacketParser.parsePackets(data[0].array());
        service.sendPointData(packets);
    }
}
