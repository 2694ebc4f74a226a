/*
 * Room database type whose two abstract accessors hand out the session and session-action DAOs.
 */
package com.miretec.ils.data.local.database;

import app.db.SessionActionDao;
import app.db.SessionActionQuery;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract SessionActionQuery sessionDao();

    public abstract SessionActionDao playbackActionDao();
}
