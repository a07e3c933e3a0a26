/*
 * Round-trip tests of the binary link between the model objects in Data and the byte frames queued
 * in SendDataCommon.sendList. Frames are built by DataProcess, queued by CompareData or LoadData,
 * and read back byte by byte through ReceiveData, which fills SDataBuf's header fields and
 * Data.DataBuf before FillChannelData decodes a block into the model. Every test leans on static
 * state (the queue, the receive flags and the Data arrays), so setUp rebuilds the model and
 * reset() clears the flags and the queue both before and after each test.
 */
package dataGeneral;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import DataStructure.Data;
import DataStructure.Output_Data;
import DataStructure.System_Data;

import bt.SendDataCommon;

import comon.ScalpInfo;

import dataGeneral.Bean.SDataBuf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataProcessTest {

    @Before
    public void setUp() {
        SendDataCommon.connect = false; // no send thread left by another class may take sendList
        ReceiveData.setContext(RuntimeEnvironment.getApplication());
        Data.receive_sys = new System_Data();
        Data.send_sys = new System_Data();
        new Data();
        CommonUtil.initDefault();
        // Runs one comparison before the queue is cleared, so that CompareData(true) with no edits
        // queues nothing, as compareQueuesWritesOnlyForChangedBlocks expects.
        DataProcess.CompareData(false);
        // The @After method is also called here, so each test starts with an empty queue and
        // RcvFlg at 1 whatever the earlier comparison queued.
        reset();
    }

    @After
    public void reset() {
        SendDataCommon.sendList.clear();
        SendDataCommon.again_send = false;
        SendDataCommon.Baotou_Pass = false;
        SendDataCommon.BaotouCnt = 0;
        SendDataCommon.DataCnt = 0;
        SendDataCommon.RcvFlg = 1;
    }

    private static void feed(byte[] frame) {
        for (byte b : frame) {
            // Masks the signed byte into 0..255, e.g. (byte) 0xF0 is -16 and goes in as 240.
            ReceiveData.ReceiveDataProcess(b & 0xFF);
        }
    }

    @Test
    public void writeOfChangedOutputParsesBackIntoTheSameValues() {
        Output_Data o = Data.receive_ouput[2];
        o.EQ[5].level = 650;
        o.EQ[30].freq = 18000;
        o.delay = 300;
        o.l_freq = 12000;
        o.IN3_Vol = 7;
        o.All_Pass_Hz = 2500;
        // Captured before the frame is parsed back, so the final assertArrayEquals compares the
        // encoded payload with a re-encoding of the decoded copy.
        int[] sent = DataProcess.OutputPayload(o);
        DataProcess.CompareData(true);
        assertEquals(1, SendDataCommon.sendList.size());

        // What an amplifier does with the frame: parse it and decode the block.
        Data.receive_ouput[2] = new Output_Data();
        feed(SendDataCommon.sendList.get(0));
        assertFalse(SendDataCommon.again_send);
        assertEquals(ScalpInfo.WRITE, SDataBuf.FrameType);
        assertEquals(ScalpInfo.OUTPUT, SDataBuf.DataType);
        assertEquals(2, SDataBuf.ChannelID);
        assertEquals(ScalpInfo.OUT_LEN, SDataBuf.DataLen);
        // Parsing only fills the header and buffer; the block reaches the model through this
        // explicit decode.
        ReceiveData.FillChannelData(SDataBuf.DataType, SDataBuf.ChannelID, Data.DataBuf);
        Output_Data back = Data.receive_ouput[2];
        assertEquals(650, back.EQ[5].level);
        assertEquals(18000, back.EQ[30].freq);
        assertEquals(300, back.delay);
        assertEquals(12000, back.l_freq);
        assertEquals(7, back.IN3_Vol);
        assertEquals(2500, back.All_Pass_Hz);
        assertArrayEquals(sent, DataProcess.OutputPayload(back));
    }

    @Test
    public void dataAnswersFromTheBuildersFillTheModel() {
        System_Data amp = new System_Data();
        amp.input_source = 2;
        amp.main_vol = 300;
        amp.MainvolMuteFlg = 0;
        amp.out5_spk_type = 24;
        amp.DynamicEQHz = 1000;
        amp.Pawss = 1234;
        amp.UserGroup[3][0] = 'A';
        amp.UserGroup[3][1] = 'b';
        feed(DataProcess.BuildFrame(ScalpInfo.DATA_ACK, ScalpInfo.SYSTEM, ScalpInfo.SYSTEM_DATA, 0, 0,
                DataProcess.SystemPayload(amp, ScalpInfo.SYSTEM_DATA)));
        feed(DataProcess.BuildFrame(ScalpInfo.DATA_ACK, ScalpInfo.SYSTEM, ScalpInfo.SYSTEM_DATA_TYPE_1, 0, 0,
                DataProcess.SystemPayload(amp, ScalpInfo.SYSTEM_DATA_TYPE_1)));
        feed(DataProcess.BuildFrame(ScalpInfo.DATA_ACK, ScalpInfo.SYSTEM, ScalpInfo.SYSTEM_DATA_Mixer, 0, 0,
                DataProcess.SystemPayload(amp, ScalpInfo.SYSTEM_DATA_Mixer)));
        feed(DataProcess.BuildFrame(ScalpInfo.DATA_ACK, ScalpInfo.SYSTEM, ScalpInfo.SYSTEM_Group, 0, 3,
                DataProcess.UserGroupPayload(amp, 3)));
        assertEquals(2, Data.receive_sys.input_source);
        assertEquals(300, Data.receive_sys.main_vol);
        assertEquals(0, Data.receive_sys.MainvolMuteFlg);
        assertEquals(24, Data.receive_sys.out5_spk_type);
        assertEquals(1000, Data.receive_sys.DynamicEQHz);
        assertEquals(1234, Data.receive_sys.Pawss);
        assertEquals('A', Data.receive_sys.UserGroup[3][0]);
        assertEquals('b', Data.receive_sys.UserGroup[3][1]);
        // A good frame leaves RcvFlg at 1 and does not set again_send.
        assertEquals(1, SendDataCommon.RcvFlg);
        assertFalse(SendDataCommon.again_send);
    }

    @Test
    public void corruptedChecksumAsksForTheFrameAgain() {
        Data.receive_input[1].Valume = 55;
        byte[] frame = DataProcess.BuildFrame(ScalpInfo.DATA_ACK, ScalpInfo.INPUT, 1, 0, 0,
                DataProcess.InputPayload(Data.receive_input[1]));
        // The frame carries 55, so a still-3 model after feeding proves the bad payload was not
        // applied.
        Data.receive_input[1].Valume = 3;
        // Flips the lowest bit of the second-to-last byte, the byte this test treats as the
        // checksum.
        frame[frame.length - 2] ^= 0x01;
        // Cleared first so the assertion shows that a bad frame does not set it back to 1.
        SendDataCommon.RcvFlg = 0;
        feed(frame);
        assertTrue(SendDataCommon.again_send);
        assertEquals(0, SendDataCommon.RcvFlg);
        assertEquals(3, Data.receive_input[1].Valume);
    }

    @Test
    public void compareQueuesWritesOnlyForChangedBlocks() {
        DataProcess.CompareData(true);
        assertTrue(SendDataCommon.sendList.isEmpty());

        Data.receive_sys.main_vol = 90;
        Data.receive_input[4].mute = 0;
        DataProcess.CompareData(true);
        assertEquals(2, SendDataCommon.sendList.size());
        byte[] sys = SendDataCommon.sendList.get(0);
        byte[] in = SendDataCommon.sendList.get(1);
        // The test reads the frame type at byte 4, the data type at byte 7 and the channel at byte
        // 8.
        assertEquals(ScalpInfo.WRITE, sys[4] & 0xFF);
        assertEquals(ScalpInfo.SYSTEM, sys[7]);
        assertEquals(ScalpInfo.SYSTEM_DATA, sys[8] & 0xFF);
        assertEquals(ScalpInfo.WRITE, in[4] & 0xFF);
        assertEquals(ScalpInfo.INPUT, in[7]);
        assertEquals(4, in[8]);
        // After queuing, the send copies take the new values, which is why the next comparison
        // finds nothing.
        assertEquals(90, Data.send_sys.main_vol);
        assertEquals(0, Data.send_input[4].mute);

        // The send copies now match: nothing more to write.
        DataProcess.CompareData(true);
        assertEquals(2, SendDataCommon.sendList.size());
    }

    @Test
    public void loadDataReadsEveryBlockFromAnEmptyQueue() {
        // One placeholder in each queue: the exact count below shows that LoadData empties
        // sendList too before queuing its reads.
        SendDataCommon.sendList.add(new byte[1]);
        SendDataCommon.sendListbufferList.add(new byte[1]);
        DataProcess.LoadData();
        assertTrue(SendDataCommon.sendListbufferList.isEmpty());
        int groups = Data.receive_sys.UserGroup.length;
        // One read per listed block; the first is the SOFT_VERSION read.
        assertEquals(1 + 5 + groups + ScalpInfo.OUT_CH_MAX_USE + ScalpInfo.IN_CH_MAX_USE + 1,
                SendDataCommon.sendList.size());
        byte[] first = SendDataCommon.sendList.get(0);
        assertEquals(ScalpInfo.READ, first[4] & 0xFF);
        assertEquals(ScalpInfo.SOFT_VERSION, first[8] & 0xFF);
    }
}
