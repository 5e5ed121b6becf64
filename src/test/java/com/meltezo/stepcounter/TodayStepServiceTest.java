package com.meltezo.stepcounter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import app.config.AppConfig;
import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Today's steps from the step counter's count since boot, across service restarts and reboots. */
@RunWith(RobolectricTestRunner.class)
public class TodayStepServiceTest {

    static BackendServer backend;
    final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    /** App's start-up calls its backend and Bugly: both stay on this machine. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(0).start();
        System.setProperty(AppConfig.BACKEND, backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty(AppConfig.BACKEND);
    }
    final List<Integer> heard = new ArrayList<>();

    SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    void count(int sinceBoot) {
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{sinceBoot}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stepsCountFromTheDaysBaselineThroughRestartsRebootsAndATakenOverCount() {
        shadowOf(sensors()).addSensor(sensor);
        ServiceController<TodayStepService> first = Robolectric.buildService(TodayStepService.class).create();
        first.get().setStepListener(heard::add);
        count(5000);
        count(5300);
        assertEquals(300, first.get().getCurrentStep());
        first.destroy();

        // the process comes back; the sensor counted on meanwhile
        TodayStepService service = Robolectric.buildService(TodayStepService.class).create().get();
        service.setStepListener(heard::add);
        assertEquals(300, service.getCurrentStep());
        count(5500);
        assertEquals(500, service.getCurrentStep());

        count(40);                            // the device restarted: its count begins anew
        count(100);
        assertEquals(600, service.getCurrentStep());

        service.setTodayStep(2000);           // the server's count
        count(300);
        assertEquals(2200, service.getCurrentStep());
        assertEquals(List.of(0, 300, 500, 540, 600, 2000, 2200), heard);
    }
}
