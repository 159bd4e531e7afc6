package com.veldaren.app.services.calls

import android.net.Uri
import android.os.Bundle
import android.telecom.Call
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CallDetailsBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.lang.reflect.Proxy

object TelecomCalls {

    fun ringingCall(service: PstnInCallService, number: String, requests: MutableList<String>): Call {
        val adapterType = Class.forName("com.android.internal.telecom.IInCallAdapter")
        val adapter = Proxy.newProxyInstance(adapterType.classLoader, arrayOf(adapterType)) { _, method, _ ->
            requests += method.name
            null
        }
        val inCallAdapter = ReflectionHelpers.callConstructor(Class.forName("android.telecom.InCallAdapter"), ClassParameter(adapterType, adapter))
        val call = ReflectionHelpers.callConstructor(
            Call::class.java,
            ClassParameter(Class.forName("android.telecom.Phone"), null),
            ClassParameter(String::class.java, "telecom-$number"),
            ClassParameter(inCallAdapter.javaClass, inCallAdapter),
            ClassParameter(String::class.java, service.packageName),
            ClassParameter(Int::class.javaPrimitiveType, 35)
        )
        val details = CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:$number")).setState(Call.STATE_RINGING).build()
        ReflectionHelpers.setField(details, "mIntentExtras", Bundle())
        ReflectionHelpers.setField(details, "mCreationTimeMillis", System.currentTimeMillis())
        shadowOf(call).setDetails(details)
        shadowOf(call).setState(Call.STATE_RINGING)
        shadowOf(service).addCall(call)
        return call
    }
}
