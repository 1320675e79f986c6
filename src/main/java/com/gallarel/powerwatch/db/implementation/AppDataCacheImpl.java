/*
 * Keeps one user profile, with its default watch, goals, settings and alarm, plus one firmware
 * update record, in the default Realm. Most write methods open the default Realm, run a single
 * transaction that looks up the first User and changes it only if one exists, then close the Realm
 * in finally. The two readers instead query a Realm passed in by the caller. A DefaultPhoneWatch
 * row stores the UUID of the chosen watch: storeDevice sets it, removeDevice deletes it, and
 * saveUser reads it to re-link the default device after replacing the user.
 */
package com.gallarel.powerwatch.db.implementation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.models.Alarm;
import com.gallarel.powerwatch.models.DefaultPhoneWatch;
import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.FirmwareUpdate;
import com.gallarel.powerwatch.models.UnitInfo;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.models.log.DayActivityLog;
import com.gallarel.powerwatch.models.log.WeekActivityLog;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;
import java.util.List;

public class AppDataCacheImpl implements AppDataCache {
    private static final String TAG = AppDataCache.class.getSimpleName();

    @Override
  public void saveUser(@NonNull final User user) {
    Realm realm = Realm.getDefaultInstance();
    try {
    realm.executeTransaction(r -> {
      DefaultPhoneWatch defaultPhoneWatch = r.where(DefaultPhoneWatch.class).findFirst();
      // An empty-string fallback lets the loop below call equals without a null check when no
      // watch has been chosen.
      String defaultUUID = defaultPhoneWatch != null ? defaultPhoneWatch.getUUID() : "";

      User userFactory = r.where(User.class).findFirst();

      if (userFactory != null) {
        userFactory.deleteFromRealm();
      }

      // Links the first device whose UUID matches the remembered one before copying, so the
      // default device survives a profile refresh.
      for (Device device : user.getDeviceList()) {
        if (defaultUUID.equals(device.getUUID())) {
          user.setDefaultDevice(device);
          break;
        }
      }

      realm.copyToRealm(user);
    });
    } finally {
      realm.close();
    }
  }

    @Override
    public void setDeviceBricked(Device device, boolean bricked) {
        Realm realm = Realm.getDefaultInstance();
        try {
        // The setter runs inside a transaction because Realm rejects writes to managed objects
        // outside one; an unmanaged Device only has its field set in memory.
        realm.executeTransaction(r -> device.setBricked(bricked));
        } finally {
            realm.close();
        }
    }

    @Override
    public Single<User> getUser(Realm realm) {
        // findFirstAsync returns a placeholder at once; the listener fires once the query finishes
        // and may fire earlier with an unloaded object, which is only logged.
        return Observable.<User>create(emitter -> {
            final User user = realm.where(User.class).findFirstAsync();
            user.addChangeListener((User loadedUser) -> {
                if (loadedUser.isLoaded()) {
                    Log.d(AppDataCache.class.getSimpleName(), "User is loaded...");
                    // Listeners are removed before emitting so later edits to the user do not call
                    // back into an emitter that has already finished.
                    user.removeAllChangeListeners();
                    // A loaded but invalid result means the query matched no row, so the stream
                    // fails instead of emitting.
                    if(loadedUser.isValid()){
                        Log.d(AppDataCache.class.getSimpleName(), "User is valid...");
                        emitter.onNext(loadedUser);
                        emitter.onComplete();
                    }else{
                        Log.d(AppDataCache.class.getSimpleName(), "No user in DB...");
                        emitter.onError(new Throwable("There is no registered user in DB"));
                    }
                }else{
                    Log.d(AppDataCache.class.getSimpleName(), "User is not loaded...");
                }
            });
        }).firstOrError();
    }

    @Override
    public void verifyUser(boolean verification) {
        Realm realm = Realm.getDefaultInstance();
        try {
        realm.executeTransaction(r -> {
            User userFactory = r.where(User.class).findFirst();
            if (userFactory != null) {
                userFactory.setVerified(verification);
            }
        });
        } finally {
            realm.close();
        }
    }

    @Override
    public Completable deleteUser() {
        // Nothing is deleted until subscription; if the transaction throws, Completable.create
        // routes the exception to onError, so onComplete is reached only after a successful
        // commit.
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter e) throws Exception {
                Realm realm = Realm.getDefaultInstance();
                try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        // Removes the user together with all daily and weekly activity logs in one
                        // transaction, so either all of them go or none do.
                        User userFactory = realm.where(User.class).findFirst();
                        if (userFactory != null) {
                            userFactory.deleteFromRealm();
                        }
                        RealmResults<DayActivityLog> daily = realm.where(DayActivityLog.class).findAll();
                        if(daily != null) {
                            daily.deleteAllFromRealm();
                        }
                        RealmResults<WeekActivityLog> week = realm.where(WeekActivityLog.class).findAll();
                        if(week != null) {
                            week.deleteAllFromRealm();
                        }

                    }
                });
                } finally {
                    realm.close();
                }
                e.onComplete();
            }
        });
    }

    @Override
    public void setUserAge(float age) {
        Realm realm = Realm.getDefaultInstance();
        try {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                User userFactory = realm.where(User.class).findFirst();
                if (userFactory != null) {
                    // The cast truncates toward zero, so an age of 29.9 is stored as 29.
                    userFactory.setAge((int)age);
                }
            }
        });
        } finally {
            realm.close();
        }
    }

    @Override
  public void updateDeviceSerial(final String serial) {
    Realm realm = Realm.getDefaultInstance();
    try {
    realm.executeTransaction(r -> {
      User user = r.where(User.class).findFirst();
      if (user != null) {
        Device device = user.getDefaultDevice();
        if (device != null) {
          device.setChipId(serial);
        }
        // This log line runs whenever a user exists, even when there is no default device to
        // update.
        Log.d(TAG, "Device successfully updated...");
      }
    });
    } finally {
      realm.close();
    }
  }


  @Override
  public void storeDevice(final Device device) {
    Realm realm = Realm.getDefaultInstance();
    try {
    realm.executeTransaction(r -> {

      DefaultPhoneWatch defaultPhoneWatch = r.where(DefaultPhoneWatch.class).findFirst();
      User user = r.where(User.class).findFirst();

      // Without a user, neither the marker nor the device is written.
      if (user != null) {
        // Creates the marker row on first use, otherwise overwrites its UUID, so at most one
        // marker exists.
        if (defaultPhoneWatch == null) {
          defaultPhoneWatch = new DefaultPhoneWatch();
          defaultPhoneWatch.setUUID(device.getUUID());
          realm.copyToRealm(defaultPhoneWatch);
        } else {
          defaultPhoneWatch.setUUID(device.getUUID());
        }

        // copyToRealm makes a managed copy, and the user links to that copy, not to the object
        // passed in.
        user.setDefaultDevice(realm.copyToRealm(device));
        Log.d(TAG, "Device successfully stored...");
      }
    });
    } finally {
      realm.close();
    }
  }

  @Override
  public void storeGender(UserProfileService.Gender gender) {
    Realm realm = Realm.getDefaultInstance();
    try {
    realm.executeTransaction(r -> {
      User user = r.where(User.class).findFirst();

      if (user != null) {
        // The enum constant's name is lower-cased, so a constant named ABC is stored as abc.
        user.setGender(gender.name().toLowerCase());
      }
    });
    } finally {
      realm.close();
    }
  }

  @Override
  public void setHourFormat(String hourFormat) {
    Realm realm = Realm.getDefaultInstance();
    try {
    realm.executeTransaction(r -> {
      User user = r.where(User.class).findFirst();

      if (user != null) {

        // The user must already carry an hour-clock object; none is created here.
        user.getHourClockInfo().setValue(hourFormat);
      }
    });
    } finally {
      realm.close();
    }
  }

  @Override
  public void storeUnitInfo(UnitInfo unit) {
    Realm realm = Realm.getDefaultInstance();
    try {
    realm.executeTransaction(r -> {
      User user = r.where(User.class).findFirst();

      if (user != null) {
        // Deletes the old unit row before linking a fresh copy, so replaced rows are not left
        // behind; an existing unit object is required.
        user.getUnitInfo().deleteFromRealm();
        user.setUnitInfo(r.copyToRealm(unit));
      }
    });
    } finally {
      realm.close();
    }
  }

  @Override
  public void storeSteps(long steps) {
    Realm realm = Realm.getDefaultInstance();
    try {
    realm.executeTransaction(r -> {
      User user = r.where(User.class).findFirst();

      if (user != null) {
        // The goal object must already exist on the user; these goal setters never create one.
        user.getGoalInfo().setSteps(steps);
      }
    });
    } finally {
      realm.close();
    }
  }

  @Override
  public void storeCalories(long calories) {
    Realm realm = Realm.getDefaultInstance();
    try {
    realm.executeTransaction(r -> {
      User user = r.where(User.class).findFirst();

      if (user != null) {
        user.getGoalInfo().setCalories(calories);
      }
    });
    } finally {
      realm.close();
    }
  }

  @Override
  public void storeDistance(long distance) {
    Realm realm = Realm.getDefaultInstance();
    try {
    realm.executeTransaction(r -> {
      User user = r.where(User.class).findFirst();

      if (user != null) {
        user.getGoalInfo().setDistance(distance, true);
      }
    });
    } finally {
      realm.close();
    }
  }

  @Override
  public void storeLanguage(String language) {
    Realm realm = Realm.getDefaultInstance();
    try {
    realm.executeTransaction(r -> {
      User user = r.where(User.class).findFirst();

      if (user != null) {
        user.setLanguage(language);
      }
    });
    } finally {
      realm.close();
    }
  }

  @Override
  public void storeFirmwareUpdateInfo(final FirmwareUpdate firmwareUpdate) {
    Realm realm = Realm.getDefaultInstance();
    try {
    realm.executeTransaction(r -> {
      // Keeps at most one firmware record by deleting the previous one before inserting.
      FirmwareUpdate oldFirmwareUpdate = r.where(FirmwareUpdate.class).findFirst();

      if (oldFirmwareUpdate != null) {
        oldFirmwareUpdate.deleteFromRealm();
      }

      realm.copyToRealm(firmwareUpdate);
    });
    } finally {
      realm.close();
    }
  }

  @Override
  public Single<FirmwareUpdate> getFirmwareUpdateInformation(Realm realm) {
    // The query runs at subscription time on the caller's Realm, so subscription must happen on
    // that Realm's thread.
    return Single.create(emitter -> {
      FirmwareUpdate firmwareUpdate = realm.where(FirmwareUpdate.class).findFirst();
      if (firmwareUpdate != null) {
        emitter.onSuccess(firmwareUpdate);
      } else {
        emitter.onError(new Throwable("There is no information about firmware inDB"));
      }
    });
  }

  @Override
  public void removeDevice(Long timezoneOffset) {
    Realm realm = Realm.getDefaultInstance();
    try {
    realm.executeTransaction(r -> {
      User user = r.where(User.class).findFirst();
      // The marker row is removed only together with an existing default device, so saveUser will
      // not re-link a watch that was removed.
      if (user != null && user.getDefaultDevice() != null) {
        user.getDefaultDevice().deleteFromRealm();

        DefaultPhoneWatch defaultPhoneWatch = r.where(DefaultPhoneWatch.class).findFirst();
        if (defaultPhoneWatch != null) {
          defaultPhoneWatch.deleteFromRealm();
        }
      }
    });
    } finally {
      realm.close();
    }
  }

  @Override
  public void storeUserPhotoUrl(String photoUrl) {
    Realm realm = Realm.getDefaultInstance();
    try {
    realm.executeTransaction(r -> {
      User user = r.where(User.class).findFirst();

      if (user != null) {
        user.setPhotoUrl(photoUrl);
      }
    });
    } finally {
      realm.close();
    }
  }

  @Override
  public void storeUserInfo(@Nullable Integer age, @Nullable Integer weight, @Nullable Integer height, @Nullable String gender, @Nullable String name, String unit, boolean isMetric) {
    Realm realm = Realm.getDefaultInstance();
    try {
    realm.executeTransaction(r -> {
      User user = r.where(User.class).findFirst();

      if (user != null) {
        // Each argument is optional: null leaves the matching field as it is.
        if (age != null) {
          user.setAge(age);
        }
        if (weight != null) {
          // isMetric is passed to the weight and height setters so they can interpret the given
          // number.
          user.setWeight(weight, isMetric);
        }
        if (height != null) {
          user.setHeight(height, isMetric);
        }
        if (gender != null) {
          user.setGender(gender);
        }
        if (name != null) {
          user.setName(name);
        }
        if (unit != null) {
          user.setLanguage(unit);
        }
      }
    });
    } finally {
      realm.close();
    }
  }

  @Override
  public void storeLastDeviceSyncDate(final Date time) {
    Realm realm = Realm.getDefaultInstance();
    try {
    realm.executeTransaction(new Realm.Transaction() {
      @Override
      public void execute(@NonNull Realm realm) {
        User user = realm.where(User.class).findFirst();

        // Without a default device the sync date is dropped silently.
        if (user != null && user.getDefaultDevice() != null) {

          user.getDefaultDevice().setLastSync(time);
        }
      }

    });
    } finally {
      realm.close();
    }
  }

  @Override
  public void updateNotification(@Nullable Boolean call, @Nullable Boolean alarm, @Nullable Boolean message, @Nullable Boolean goals) {
    Realm realm = Realm.getDefaultInstance();
    try {
    realm.executeTransaction(r -> {
      User user = r.where(User.class).findFirst();

      if (user != null) {
        Device device = user.getDefaultDevice();
        if (device != null) {
          // A null flag leaves that setting unchanged; true is stored as 1 and false as 0, e.g.
          // call=true and goals=null sets only the call check to 1.
          if (call != null) {
            device.setCallNotificationCheck(call ? (short) 1 : (short) 0);
          }
          if (alarm != null) {
            device.setAlarmNotificationCheck(alarm ? (short) 1 : (short) 0);
          }
          if (message != null) {
            device.setMessageNotificationCheck(message ? (short) 1 : (short) 0);
          }
          if (goals != null) {
            device.setActivityGoalsNotificationCheck(goals ? (short) 1 : (short) 0);
          }
        }
      }
    });
    } finally {
      realm.close();
    }
  }

  @Override
  public void saveAlarm(@NonNull List<Device> devicesList) {
    Realm realm = Realm.getDefaultInstance();
    try {
    realm.executeTransaction(r -> {
      User user = r.where(User.class).findFirst();

      if (user != null && user.getDefaultDevice() != null) {
        // Only the list entry whose UUID equals the default device's UUID is used; the loop stops
        // at the first match even if that entry has no alarm. The default device's UUID must not
        // be null.
        for (Device device : devicesList) {
          if (user.getDefaultDevice().getUUID().equals(device.getUUID())) {
            if (device.getAlarm() != null) {

              // The alarm is copied into Realm first because only managed objects can be added to
              // a managed device.
              Alarm alarm = realm.copyToRealm(device.getAlarm());
              user.getDefaultDevice().addAlarm(alarm);
            }
            break;
          }
        }
      }
    });
    } finally {
      realm.close();
    }
  }

  @Override
  public void updateAlarm(boolean isOn, String time, String weekdays) {
    Realm realm = Realm.getDefaultInstance();
    try {
    realm.executeTransaction(r -> {
      User user = r.where(User.class).findFirst();

      if (user != null && user.getDefaultDevice() != null) {
        Alarm alarm = user.getDefaultDevice().getAlarm();
        // Nothing is created when no alarm exists; turning the alarm off deletes its row instead
        // of storing a disabled flag.
        if (alarm != null) {
          if (!isOn) {
            alarm.deleteFromRealm();
          } else {
            // Time and repeat days are overwritten only while the alarm stays on.
            alarm.setTime(time);
            alarm.setRepeat(weekdays);
          }
        }
      }
    });
    } finally {
      realm.close();
    }
  }
}
