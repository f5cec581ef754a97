/*
 * Loads JSON rules from a settings string into two static collections and removes matching entries
 * from a list of events. loadRules reads each key's object: keys flagged is_deprecated_event go
 * into deprecatedEvents, and every other key becomes a DeprecatedParamRule with its
 * deprecated_param names. filterDeprecatedEvents drops list entries whose e field is in
 * deprecatedEvents, and does nothing while isEnabled is false. Both methods return at once while
 * CrashGuard reports the class as crashing.
 */
package app.facebook.events;

import com.facebook.appevents.d_2;
import com.facebook.internal.f0_2;
import com.facebook.internal.p_2;
import com.facebook.internal.q_2;
import com.facebook.l_2;

import crashguard.CrashGuard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeprecatedEventFilter {
  public static final ArrayList<DeprecatedParamRule> rules = new ArrayList<>();
  public static final HashSet<String> deprecatedEvents = new HashSet<>();
  public static boolean isEnabled = false;

  public static final class DeprecatedParamRule {
    public final String eventName;
    public List<String> deprecatedParams;

    public DeprecatedParamRule(String name, ArrayList<String> deprecatedParam) {
      eventName = name;
      deprecatedParams = deprecatedParam;
    }
  }

  public static synchronized void loadRules() {
    if (CrashGuard.isCrashing(DeprecatedEventFilter.class)) {
      return;
    }

    try {
      f0_2.e();
      p_2 settings = q_2.f(l_2.c, false);
      if (settings == null) {
        return;
      }
      String rulesFromSetting = settings.n;
      // For example, {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x","y"]}} adds
      // "a" to deprecatedEvents and a rule ("b", [x, y]) to rules; an empty string leaves both
      // collections unchanged.
      if (!rulesFromSetting.isEmpty()) {
        JSONObject jsonObject = new JSONObject(rulesFromSetting);
        rules.clear();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          // getJSONObject throws when the value isn't an object, so the null check never skips
          // anything, and the outer catch ends the load with only the rules built so far.
          JSONObject json = jsonObject.getJSONObject(key);
          if (json == null) {
            continue;
          }
          if (json.optBoolean("is_deprecated_event")) {
            deprecatedEvents.add(key);
            continue;
          }
          JSONArray array = json.optJSONArray("deprecated_param");
          ArrayList<String> deprecatedParams = new ArrayList<>();
          if (array != null) {
            try {
              for (int i = 0; i < array.length(); i++) {
                deprecatedParams.add(array.getString(i));
              }
            } catch (JSONException e) {
              // If reading any element fails, the rule keeps an empty list, not a partial one.
              deprecatedParams = new ArrayList<>();
            }
          }
          rules.add(new DeprecatedParamRule(key, deprecatedParams));
        }
      }
    } catch (Exception ignored) {
      // ignore
    } catch (Throwable t) {
      CrashGuard.handle(DeprecatedEventFilter.class, t);
    }
  }

  public static void filterDeprecatedEvents(ArrayList<d_2> events) {
    if (CrashGuard.isCrashing(DeprecatedEventFilter.class)) {
      return;
    }

    try {
      if (!isEnabled) {
        return;
      }
      // Removal goes through the iterator so the list is changed in place without breaking the
      // iteration.
      Iterator<d_2> it = events.iterator();
      while (it.hasNext()) {
        d_2 event = it.next();
        if (deprecatedEvents.contains(event.e)) {
          it.remove();
        }
      }
    } catch (Throwable t) {
      CrashGuard.handle(DeprecatedEventFilter.class, t);
    }
  }
}
