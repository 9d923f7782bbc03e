/*
 * Base for fragments hosted by a LeYaoBaseActivity. It sends Volley requests whose parameters are
 * read from request objects by reflection, and it prompts the user when the device is offline.
 * onAttach stores the host in holder, which the connectivity checks and the settings dialog use.
 * executePostRequest and executeGetRequest first call hasInternetConnected. When offline they call
 * validateInternet instead of sending. That shows the settings dialog unless some network reports
 * CONNECTED, and neither listener runs. When online, the request object's fields become POST form
 * parameters through Req2Params or a GET query string through url2Params, and the GsonRequest goes
 * to RequestManager through executeRequest.
 */
package cn.gz.iletao.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import cn.gz.iletao.R;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.manager.RequestManager;
import cn.gz.iletao.net.GsonRequest;
import cn.gz.iletao.net.entity.BaseReq;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class BaseFragment extends Fragment {

    /**
     * Host activity. It stays null until onAttach sees a LeYaoBaseActivity, though
     * hasInternetConnected may also fill it by casting getActivity().
     */
    protected LeYaoBaseActivity holder;
    private final Gson gson = new Gson();

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // A host of any other type leaves holder null, so getHolder throws and the dialog code has
        // no context to use.
        if (context instanceof LeYaoBaseActivity)
            this.holder = (LeYaoBaseActivity) context;
    }

    /**
     * Returns the host, and throws IllegalArgumentException while no LeYaoBaseActivity has been
     * attached.
     */
    public LeYaoBaseActivity getHolder() {
        if (this.holder == null)
            throw new IllegalArgumentException("the acticity must be extends BaseCompatActivity");
        return this.holder;
    }

    /**
     * Sends baseReq's fields as form parameters, and the listener receives the response parsed
     * into clazz. When offline nothing is sent and neither listener is called.
     */
    public <T> void executePostRequest(String url, Class<T> clazz, BaseReq baseReq, Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        if (!hasInternetConnected()) {
            validateInternet();
        } else {
            GsonRequest<T> gsRequest = new GsonRequest<T>(Request.Method.POST, url, clazz, null, Req2Params(baseReq), listener, errorListener);
            executeRequest(gsRequest);
        }
    }

    public <T> void executeGetRequest(String url, Class<T> clazz, BaseReq baseReq, Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        if (!hasInternetConnected()) {
            validateInternet();
        } else {
            // The parameters travel in the URL here, so no body parameter map is passed.
            GsonRequest<T> gsRequest = new GsonRequest<T>(Request.Method.GET, url2Params(baseReq, url), clazz, null, null, listener, errorListener);
            executeRequest(gsRequest);
        }

    }

    /**
     * Any prepared Request can go through here; it is handed to RequestManager together with this
     * fragment.
     */
    public void executeRequest(Request<?> request) {
        RequestManager.addRequest(request, this);
    }

    /**
     * Collects fields from baseReq's runtime class, then from each superclass up to Object, so
     * inherited fields are sent too. Superclasses are visited later, so a superclass field with
     * the same name as a subclass field overwrites it in the map. Example: place_id 3 plus an
     * ArrayList holding 1 and 2 gives place_id "3" and a value of "[1,2]".
     */
    private Map<String, String> Req2Params(BaseReq baseReq) {
        Class<?> clazz = baseReq.getClass();
        Map<String, String> requestParam = new HashMap<String, String>();
        while (clazz != Object.class) {
            try {
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    if (requestParam == null) {
                        requestParam = new HashMap<String, String>();
                    }
                    // Only fields whose declared type is exactly ArrayList, by simple name, are
                    // sent as JSON text. List or LinkedList fields go through toString() like any
                    // other value.
                    if (field.getType().getSimpleName().equals("ArrayList")) {
                        requestParam.put(field.getName(), gson.toJson(field.get(baseReq)));
                    } else if (field.get(baseReq) == null) {
                        Log.e("Gson-addParamsError", "counldn't find the value of param '" + field.getName() + "'");
                    } else {
                        requestParam.put(field.getName(), field.get(baseReq).toString());
                    }
                }
            } catch (Exception e) {
                // An exception skips the rest of this class's fields, but the loop still moves on
                // to the superclass.
                e.printStackTrace();
            }
            clazz = clazz.getSuperclass();
        }
        return requestParam;
    }

    /**
     * Appends each non-null, non-ArrayList field as name=value& and then drops the last character.
     * Values are URL-encoded. Example: "/api/x" with place_id 3 gives "/api/x?place_id=3".
     * With no fields it gives "/api/x", because the added "?" is removed.
     */
    private String url2Params(BaseReq baseReq, String url) {
        Class<?> clazz = baseReq.getClass();
        // Adds the query separator only when the URL has none yet.
        if (!url.contains("?")) {
            url = url + "?";
        }
        while (clazz != Object.class) {
            try {
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    // ArrayList fields are left out of the query entirely, unlike in Req2Params
                    // where they become JSON.
                    if (!field.getType().getSimpleName().equals("ArrayList")) {
                        if (field.get(baseReq) == null) {
                            Log.e("Gson-addParamsError", "counldn't find the value of param '" + field.getName() + "'");
                        } else {
                            url = url + field.getName() + "=" + Uri.encode(field.get(baseReq).toString()) + "&";
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            clazz = clazz.getSuperclass();
        }
        return url.substring(0, url.length() - 1);
    }

    /**
     * Returns true, with no dialog, as soon as one network reports CONNECTED. Otherwise, including
     * when no ConnectivityManager is available, it shows the wireless-settings dialog and returns
     * false. It needs holder to be set.
     */
    public boolean validateInternet() {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) holder.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info;
        if (cm == null) {
            openWirelessSet();
        } else {
            // getAllNetworks exists from API 21 on, so older releases read getAllNetworkInfo
            // instead.
            if (Build.VERSION.SDK_INT >= 21) {
                Network[] networks = cm.getAllNetworks();
                if (networks != null) {
                    for (Network network : networks) {
                        if (cm.getNetworkInfo(network).getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            } else {
                info = cm.getAllNetworkInfo();
                if (info != null) {
                    for (NetworkInfo ni : info) {
                        if (ni.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
            openWirelessSet();
        }
        return result;
    }

    /**
     * Looks only at the active network and counts a connecting one as connected, so it can return
     * true while validateInternet's CONNECTED test fails. If holder is still null it is filled
     * from getActivity(), which must then be a LeYaoBaseActivity.
     */
    public boolean hasInternetConnected() {
        if (holder == null)
            holder = (LeYaoBaseActivity) getActivity();
        ConnectivityManager cm = (ConnectivityManager) holder.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }


    /**
     * The positive button opens the system wireless settings from the host, and the negative
     * button only closes the dialog.
     */
    public void openWirelessSet() {
        new AlertDialog.Builder(holder).setTitle(R.string.prompt)
                .setMessage(holder.getString(R.string.check_connection))
                .setPositiveButton(R.string.action_settings,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                holder.startActivity(intent);
                            }
                        }).setNegativeButton(R.string.close,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();
    }

}
