package app.util

import com.google.gson.Gson

/** The Gson that reads and writes dates as UTC text (GsonHolder.dateGson). */
val GSON_UTC: Gson = GsonHolder.dateGson
