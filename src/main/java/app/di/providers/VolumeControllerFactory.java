/*
 * Builds a VolumeController from the Application and an AudioVolumeController, such as the one
 * DeviceVolumeManagerFactory assembles. Because that provider is called on every get, obtaining a
 * VolumeController also builds its AudioVolumeController with all of that controller's own inputs,
 * unless the provider reuses an instance.
 */
package app.di.providers;

import android.app.Application;

import java.util.Objects;

import app.session.AudioVolumeController;
import app.session.VolumeController;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class VolumeControllerFactory implements Provider {
  public final UtilityModule module;

  public final Provider<Application> applicationProvider;

  public final Provider<AudioVolumeController> deviceVolumeManagerProvider;

  public VolumeControllerFactory(UtilityModule module, Provider<Application> applicationProvider, Provider<AudioVolumeController> deviceVolumeManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.deviceVolumeManagerProvider = deviceVolumeManagerProvider;
  }


  @Override
  public Object get() {
    UtilityModule utilityModule = module;
    Application application = applicationProvider.get();
    AudioVolumeController deviceVolumeManager = deviceVolumeManagerProvider.get();
    Objects.requireNonNull(utilityModule);
    Intrinsics.checkNotNullParameter(application, "application");
    // Checks follow argument order, so a null Application is reported before a null
    // AudioVolumeController.
    Intrinsics.checkNotNullParameter(deviceVolumeManager, "deviceVolumeManager");
    return new VolumeController(application, deviceVolumeManager);
  }
}
