package com.aldazo.sales.data.local
