/*
 * Feeds PairingXCommunicator a fake connection whose notification stream emits chunks of several
 * reply frames. It checks that mResponseCollectedSubject publishes the chunks joined back into
 * whole frames, each four bytes longer than the length stated in its first two bytes. A chunk that
 * starts a frame too long to finish is dropped, and reassembly carries on with the next frame.
 */
package com.gallarel.powerwatch.ble.pairing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.polidea.rxandroidble.RxBleConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XReplyReassemblyTest {

    @Test
    public void notificationsAreJoinedIntoFramesOfTheirStatedLengthAndAnOverlongStartIsDropped() {
        byte[] first = frame(20);
        byte[] a = frame(34);
        byte[] b = frame(22);
        byte[] c = frame(40);
        byte[] overlong = frame(20);
        // Read little-endian, 0xE9 0x03 is 1001, so this chunk claims a 1005-byte frame. It must
        // be discarded while c, which starts right after it, is still assembled.
        overlong[0] = (byte) 0xE9;
        overlong[1] = 0x03;
        // Frames longer than 20 bytes arrive split at byte 20, so a (34 bytes) comes as 20 + 14
        // and b (22 bytes) as 20 + 2.
        List<byte[]> notifications = Arrays.asList(first,
                Arrays.copyOf(a, 20), Arrays.copyOfRange(a, 20, 34),
                Arrays.copyOf(b, 20), Arrays.copyOfRange(b, 20, 22),
                overlong, Arrays.copyOf(c, 20), Arrays.copyOfRange(c, 20, 40));

        PairingXCommunicator communicator = new PairingXCommunicator();
        List<byte[]> frames = new ArrayList<>();
        communicator.mResponseCollectedSubject.subscribe(frames::add);
        // The dynamic proxy answers every RxBleConnection method with an Observable wrapping the
        // chunk stream, so whatever setup call the communicator makes receives the chunks. The
        // assertions that follow rely on the frames being collected before this call returns.
        communicator.setUpNotification((RxBleConnection) Proxy.newProxyInstance(RxBleConnection.class.getClassLoader(),
                new Class[]{RxBleConnection.class}, (proxy, method, args) -> Observable.just(Observable.from(notifications))));

        assertEquals(4, frames.size());
        assertArrayEquals(first, frames.get(0));
        assertArrayEquals(a, frames.get(1));
        assertArrayEquals(b, frames.get(2));
        assertArrayEquals(c, frames.get(3));
    }

    /**
     * A reply frame: its length less 4 in the first two bytes, low byte first.
     */
    private static byte[] frame(int size) {
        // Every byte is filled with the size so that frames of different sizes differ. The stated
        // length then overwrites the first two bytes; only the low byte is set, so size - 4 must
        // fit in one byte.
        byte[] frame = new byte[size];
        Arrays.fill(frame, (byte) size);
        frame[0] = (byte) (size - 4);
        frame[1] = 0;
        return frame;
    }
}
