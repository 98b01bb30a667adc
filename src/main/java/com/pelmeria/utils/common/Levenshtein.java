/*
 * Computes the edit distance between two strings by filling the full dynamic-programming matrix,
 * costing time and memory proportional to lengthA times lengthB.
 */
package com.pelmeria.utils.common;

import java.lang.reflect.Array;

/**
 * 使用Levenshtein距离算法用于比较两个字符串
 */
public final class Levenshtein
{
	// PUBLIC

	/**
	 * 对两个字符串计算莱文斯坦距离
	 */
	public static int distance(final String a, final String b)
	{
		// A null argument throws NullPointerException here; an empty string needs one edit per
		// character of the other, so the other length is returned directly.
		final int lengthA = a.length();
		final int lengthB = b.length();

		if (lengthA == 0)
		{
			return lengthB;
		}

		if (lengthB == 0)
		{
			return lengthA;
		}

		// 为矩阵分配内存
		final int[] dimensions = { lengthA + 1, lengthB + 1 };
		// Two dimensions give the same int[lengthA + 1][lengthB + 1] as a plain new expression.
		final int[][] distance = (int[][]) Array.newInstance(int.class, dimensions);

		// 设置第一行和第一列
		for (int i = 0; i <= lengthA; i++)
		{
			// Row 0 and column 0 hold the cost of turning a prefix into the empty string.
			distance[i][0] = i;
		}
		for (int j = 0; j <= lengthB; j++)
		{
			distance[0][j] = j;
		}

		// 计算莱文斯坦距离
		for (int i = 1; i <= lengthA; i++)
		{
			final int transi = i - 1;
			final char ai = a.charAt(transi);

			for (int j = 1; j <= lengthB; j++)
			{
				final int transj = j - 1;
				final char bj = b.charAt(transj);

				final int cost = (ai == bj) ? 0 : 1;

				// Each cell takes the cheapest of deleting, inserting or substituting, where
				// substitution is free for equal characters; kitten versus sitting ends with 3.
				distance[i][j] = minimum(
					distance[transi][j] + 1, // 删除操作
					distance[i][transj] + 1, // 插入操作
					distance[transi][transj] + cost); // 替换操作
			}
		}

		return distance[lengthA][lengthB];
	}


	// PRIVATE

	/**
	 * 查找三者的最小值
	 */
	private static int minimum(final int a, final int b, final int c)
	{
		int minimum = a;

		if (b < minimum)
		{
			minimum = b;
		}

		if (c < minimum)
		{
			minimum = c;
		}

		return minimum;
	}

	private Levenshtein() {}
}
